/*
 * Holds one serializable piece of book text with its book, chapter and title. Each String getter
 * returns an empty string in place of null, so callers can render or compare the text without null
 * checks, while getId can still return null.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.models;

import java.io.Serializable;

public class BookContent implements Serializable {

    /**
     * Boxed, so it stays null until setId is called.
     */
    private Integer id;
    private String bookName;
    private String chapterName;
    private String title;
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBookName() {
        return format(bookName);
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return format(chapterName);
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getTitle() {
        return format(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return format(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String format(String parameter) {
        return parameter == null ? "" : parameter;
    }
}
