/*
 * Holds an immutable bookmark entry, an id with book, chapter and title names, all set once in the
 * constructor. The id arrives as an int, so getId never returns null, while the string getters
 * return whatever was passed, null included.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.models;

public class Bookmark {

    private final Integer id;
    private final String bookName;
    private final String chapterName;
    private final String title;

    public Bookmark(int id, String bookName, String chapterName, String title) {
        this.id = id;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getBookName() {
        return bookName;
    }

    public String getTitle() {
        return title;
    }
}
