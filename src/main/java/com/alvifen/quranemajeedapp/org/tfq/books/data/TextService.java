/*
 * Reads book text from a content table through BooksDatabaseHelper. Every public method gets a
 * freshly opened helper from getDatabaseHelper, copies cursor columns by position into BookContent
 * objects, and closes the helper before returning. List methods return whatever rows were read,
 * even after an error, while single-row lookups return null on no match or on error.
 * getSearchResult builds its WHERE text with getSelection instead of binding arguments.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import android.content.Context;
import android.database.Cursor;

import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextService {

    /**
     * Returns one entry per distinct chapter of the book with only the two names set; id, title
     * and content stay unset.
     */
    public List<BookContent> getBookChapters(Context context, String bookName) {
        BooksDatabaseHelper dbHelper = getDatabaseHelper(context);
        String selectQuery = "Select distinct a.bookname, a.chaptername " +
                "from content a " +
                "where a.bookname = ? " +
                "order by id asc";
        // The book name is bound as a ? argument, so quotes in it need no escaping.
        Cursor c = dbHelper.rawQuery(selectQuery, new String[]{bookName});
        List<BookContent> bookList = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    BookContent content = new BookContent();
                    content.setBookName(c.getString(0));
                    content.setChapterName(c.getString(1));
                    bookList.add(content);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            dbHelper.close();
        }
        return bookList;
    }

    /**
     * Lists a chapter's topics with id and names but without body text.
     */
    public List<BookContent> getChapterTopics(Context context, String bookName, String chapterName) {
        BooksDatabaseHelper dbHelper = getDatabaseHelper(context);
        String selectQuery = "Select a.id, a.bookname, a.chaptername, a.title " +
                "from content a " +
                "where a.bookname = ? AND a.chaptername = ? " +
                "order by id asc";
        Cursor c = dbHelper.rawQuery(selectQuery, new String[]{bookName, chapterName});
        List<BookContent> bookList = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    BookContent content = new BookContent();
                    content.setId(c.getInt(0));
                    content.setBookName(c.getString(1));
                    content.setChapterName(c.getString(2));
                    content.setTitle(c.getString(3));
                    bookList.add(content);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            c.close();
            dbHelper.close();
        }
        return bookList;
    }

    /**
     * Finds a topic by its three names and returns the first matching row with its body but no id.
     * Returns null when nothing matches or reading fails.
     */
    public BookContent getTopicWithContent(Context context, String bookName, String chapterName, String topicName) {
        BooksDatabaseHelper dbHelper = getDatabaseHelper(context);
        String selectQuery = "Select a.bookname, a.chaptername, a.title, a.content " +
                "from content a " +
                "where a.bookname = ? " +
                "AND a.chaptername = ? " +
                "AND a.title = ? order by id asc";
        Cursor c = dbHelper.rawQuery(selectQuery, new String[]{bookName, chapterName, topicName});
        BookContent content = null;
        try {
            if (c.moveToFirst()) {
                content = new BookContent();
                content.setBookName(c.getString(0));
                content.setChapterName(c.getString(1));
                content.setTitle(c.getString(2));
                content.setContent(c.getString(3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            c.close();
            dbHelper.close();
        }
        return content;
    }

    /**
     * Fetches the id and names of one row without its body, which is enough for BooksUtil's
     * bookmarks and last-read navigation; null when no row has the id.
     */
    public BookContent getContentById(Context context, Integer id) {
        BooksDatabaseHelper dbHelper = getDatabaseHelper(context);
        String selectQuery = "Select a.id, a.bookname, a.chaptername, a.title " +
                "from content a " +
                "where a.id = ?";
        // id must be non-null, since toString is called on it to bind it as text.
        Cursor c = dbHelper.rawQuery(selectQuery, new String[]{id.toString()});
        BookContent content = null;
        try {
            if (c.moveToFirst()) {
                content = new BookContent();
                content.setId(c.getInt(0));
                content.setBookName(c.getString(1));
                content.setChapterName(c.getString(2));
                content.setTitle(c.getString(3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            c.close();
            dbHelper.close();
        }
        return content;
    }

    /**
     * Like getContentById, but loads the body and leaves id unset. BooksUtil uses it for sharing
     * and copying.
     */
    public BookContent getTopicByIdWithContent(Context context, Integer id) {
        BooksDatabaseHelper dbHelper = getDatabaseHelper(context);
        String selectQuery = "Select a.bookname, a.chaptername, a.title, a.content " +
                "from content a " +
                "where a.id = ?";
        Cursor c = dbHelper.rawQuery(selectQuery, new String[]{id.toString()});
        BookContent content = null;
        try {
            if (c.moveToFirst()) {
                content = new BookContent();
                content.setBookName(c.getString(0));
                content.setChapterName(c.getString(1));
                content.setTitle(c.getString(2));
                content.setContent(c.getString(3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            c.close();
            dbHelper.close();
        }
        return content;
    }

    /**
     * Each call builds a new helper on the application context, runs createDataBase and then opens
     * it. The caller owns the helper and must close it, as each query method here does. An
     * IOException becomes an Error, which propagates out of the callers because this call sits
     * before their try blocks.
     */
    private BooksDatabaseHelper getDatabaseHelper(Context context) {
        BooksDatabaseHelper dbHelper = new BooksDatabaseHelper(context.getApplicationContext());
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        dbHelper.openDataBase();
        return dbHelper;
    }

    /**
     * When getSelection returns an empty string, the helper is closed and an empty list is
     * returned without querying. Rows are read by position as id, book, chapter, title and
     * content, and a failure mid-read returns the rows gathered so far.
     */
    public List<BookContent> getSearchResult(Context context, QueryDTO queryDTO, String selectedBookName) {
        BooksDatabaseHelper dbHelper = getDatabaseHelper(context);
        String column = "content";
        String selection = getSelection(queryDTO.getSearchMatch(), queryDTO.getSearchQuery(), column, selectedBookName);
        if (selection.isEmpty()) {
            dbHelper.close();
            return new ArrayList<>();
        }
        // Starts as null so the finally block closes a cursor only if query returned one.
        Cursor cursor = null;
        List<BookContent> bookList = new ArrayList<>();
        try {
            cursor = dbHelper.query(selection);
            if (cursor.moveToFirst()) {
                do {
                    BookContent content = new BookContent();
                    content.setId(cursor.getInt(0));
                    content.setBookName(cursor.getString(1));
                    content.setChapterName(cursor.getString(2));
                    content.setTitle(cursor.getString(3));
                    content.setContent(cursor.getString(4));
                    bookList.add(content);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
        return bookList;
    }

    /**
     * Builds the WHERE text by concatenation. The book name "All books تمام کتب" adds no book
     * filter; any other name puts bookname = '...' AND in front. '&' is checked before '+', so
     * "a+b & c" splits on '&' and keeps "a+b" as one term. Multi-term queries match the content
     * column only, while a single term is also tried against chaptername and title. Any exception
     * is swallowed and the text built so far is returned; e.g. a null query gives "", so
     * getSearchResult returns no rows.
     */
    private String getSelection(String searchMatch, String searchQuery, String column, String selectedBookName) {
        StringBuilder selection = new StringBuilder();
        try {
            int i;

            // Quotes are doubled so the values stay inside their SQL string literals
            selectedBookName = selectedBookName.replace("'", "''");
            searchQuery = searchQuery.replace("'", "''");

            if (!selectedBookName.equalsIgnoreCase("All books تمام کتب")) {
                selection = new StringBuilder("bookname = '" + selectedBookName + "' AND ");
            }

            if (searchQuery.contains("&")) {
                String[] searchText = searchQuery.split("&");
                int start = selection.length();
                // Terms are ANDed, so every one must appear; e.g. "a & b" in partial mode gives (
                // content LIKE '%a%') AND ( content LIKE '%b%').
                for (i = 0; i < searchText.length; i++) {
                    String sText = searchText[i].trim();
                    // An empty term adds no clause. A joiner goes before each clause after the
                    // first.
                    if (sText.isEmpty()) continue;
                    if (selection.length() > start) selection.append(" AND ");
                    // The mode is compared in lower case, so "Exact Match" also works; any other
                    // mode adds no clause for the term.
                    switch (searchMatch.toLowerCase()) {
                        // Exact match means the term as a whole space-separated word: at the
                        // start, at the end, in the middle, or the entire column. For example,
                        // "sun" matches "sun rose" but not "sunlight".
                        case "exact match":
                            selection.append("( ")
                                    .append(column).append(" LIKE '").append(sText).append(" %' ")
                                    .append("OR ")
                                    .append(column).append(" LIKE '% ").append(sText).append("' ")
                                    .append("OR ")
                                    .append(column).append(" LIKE '% ").append(sText).append(" %' ")
                                    .append("OR ")
                                    .append(column).append(" = '").append(sText).append("') ");
                            break;
                        // Partial match accepts the term anywhere in the text, e.g. "sun" inside
                        // "sunlight".
                        case "partial match":
                            selection.append("( ")
                                    .append(column).append(" LIKE '%").append(sText).append("%')");
                            break;
                    }
                }
            } else if (searchQuery.contains("+")) {
                // '+' is a regex metacharacter, so it is escaped for split; '&' needs no escape.
                String[] searchText = searchQuery.split("\\+");
                // The OR terms are grouped, so that a book filter holds for each of them.
                selection.append("(");
                int start = selection.length();
                for (i = 0; i < searchText.length; i++) {
                    String sText = searchText[i].trim();
                    if (sText.isEmpty()) continue;
                    // These clauses are joined with OR, so any single term is enough for a row to
                    // match.
                    if (selection.length() > start) selection.append(" OR ");
                    switch (searchMatch.toLowerCase()) {
                        case "exact match":
                            selection.append("( " )
                                    .append(column).append(" LIKE '").append(sText).append(" %' ")
                                    .append("OR ")
                                    .append(column).append(" LIKE '% ").append(sText).append("' ")
                                    .append("OR ")
                                    .append(column).append(" LIKE '% ").append(sText).append(" %' ")
                                    .append("OR ")
                                    .append(column).append(" = '").append(sText).append("') ");
                            break;
                        case "partial match":
                            selection.append("( ")
                                    .append(column).append(" LIKE '%").append(sText).append("%') ");
                            break;
                    }
                }
                selection.append(")");
            } else {
                // A single term is matched in content, chaptername and title, and a row qualifies
                // when any one of the three matches.
                switch (searchMatch.toLowerCase()) {
                    case "exact match":
                        selection.append(" ((")
                                .append(column).append(" LIKE '").append(searchQuery).append(" %' ")
                                .append("OR ")
                                .append(column).append(" LIKE '% ").append(searchQuery).append("' ")
                                .append("OR ")
                                .append(column).append(" LIKE '% ").append(searchQuery).append(" %' ")
                                .append("OR ")
                                .append(column).append(" = '").append(searchQuery).append("')")
                                .append(" OR (")
                                .append("chaptername").append(" LIKE '").append(searchQuery).append(" %' ")
                                .append("OR ")
                                .append("chaptername").append(" LIKE '% ").append(searchQuery).append("' ")
                                .append("OR ")
                                .append("chaptername").append(" LIKE '% ").append(searchQuery).append(" %' ")
                                .append("OR ")
                                .append("chaptername").append(" = '").append(searchQuery).append("')")
                                .append(" OR (")
                                .append("title").append(" LIKE '").append(searchQuery).append(" %' ")
                                .append("OR ")
                                .append("title").append(" LIKE '% ").append(searchQuery).append("' ")
                                .append("OR ")
                                .append("title").append(" LIKE '% ").append(searchQuery).append(" %' ")
                                .append("OR ")
                                .append("title").append(" = '").append(searchQuery).append("'))");
                        break;
                    case "partial match":
                        selection.append(" ((")
                                .append(column).append(" LIKE '%").append(searchQuery).append("%')")
                                .append(" OR (")
                                .append("chaptername").append(" LIKE '%").append(searchQuery).append("%')")
                                .append(" OR (")
                                .append("title").append(" LIKE '%").append(searchQuery).append("%'))");
                        break;
                }
            }
        } catch (Exception ignored) {
        }

        return selection.toString();
    }
}
