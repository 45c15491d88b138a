/*
 * Carries an immutable search request: the query text, its source, the match mode and a surah
 * number.
 */
package com.alvifen.quranemajeedapp.org.tfq.data;

import java.io.Serializable;

public class AyahQueryDTO implements Serializable {

    private final String searchQuery;
    private final String searchSource;
    private final String searchMatch;
    private final Integer surahNumber;

    public AyahQueryDTO(String searchQuery, String searchSource, String searchMatch, Integer surahNumber) {
        // For a 'quran' source, matched case-insensitively, the query has ی mapped to ي and both ہ
        // and ھ mapped to ه before it is stored; searchQuery must then be non-null or replace
        // throws. Other sources keep the query as given.
        this.searchQuery = "quran".equalsIgnoreCase(searchSource) ? searchQuery.replace("ی", "ي").replace("ہ", "ه").replace("ھ", "ه") : searchQuery;
        this.searchSource = searchSource;
        this.searchMatch = searchMatch;
        this.surahNumber = surahNumber;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getSearchSource() {
        return searchSource;
    }

    public String getSearchMatch() {
        return searchMatch;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }
}
