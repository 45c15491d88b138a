/*
 * Immutable, serializable pair of the search text and the match mode that
 * TextService.getSearchResult reads to build its filter.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import java.io.Serializable;

public class QueryDTO implements Serializable {

    private final String searchQuery;
    private final String searchMatch;
    public QueryDTO(String searchQuery, String searchMatch) {
        this.searchQuery = searchQuery;
        this.searchMatch = searchMatch;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getSearchMatch() {
        return searchMatch;
    }
}
