/*
 * Holds two enums that map constants to display labels. Book lists the books and builds picker
 * options with an all-books entry first. ViewOptions gives the labels of the reader's menu and
 * maps a chosen label back to its constant.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BooksSettings {

    public enum Book {
        DEENIYAT("\u062f\u06cc\u0646\u06cc\u0627\u062a"),
        TALEEMAT("\u062a\u0639\u0644\u06cc\u0645\u0627\u062a"),
        TANQEEHAT("\u062a\u0646\u0642\u06cc\u062d\u0627\u062a"),
        TEHREEK("\u062a\u062d\u0631\u06cc\u06a9 \u0627\u0648\u0631 \u06a9\u0627\u0631\u06a9\u0646"),
        TAJDEED("\u062a\u062c\u062f\u06cc\u062f \u0648 \u0627\u062d\u06cc\u0627\u0626\u06d2 \u062f\u06cc\u0646"),
        ISTALAHAAT("\u0642\u0631\u0627\u0653\u0646 \u06a9\u06cc \u0686\u0627\u0631 \u0628\u0646\u06cc\u0627\u062f\u06cc \u0627\u0635\u0637\u0644\u0627\u062d\u0627\u062a"),
        MUASHIYAAT("\u0645\u0639\u0627\u0634\u06cc\u0627\u062a\u0650 \u0627\u0633\u0644\u0627\u0645"),
        SUNNAT("\u0633\u0646\u062a \u06a9\u06cc \u0622\u0626\u06cc\u0646\u06cc \u062d\u06cc\u062b\u06cc\u062a"),
        KHILAAFAT("\u062e\u0644\u0627\u0641\u062a \u0648 \u0645\u0644\u0648\u06a9\u06cc\u062a"),
        RASAIL("\u0631\u0633\u0627\u0626\u0644 \u0648 \u0645\u0633\u0627\u0626\u0644"),
        TAFHEEMAAT("\u062a\u0641\u06c1\u06cc\u0645\u0627\u062a");
        /**
         * The display label returned by toString.
         */
        private final String name;

        Book(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * Builds a new mutable list in declaration order on each call.
         */
        public static List<Book> getAll() {
            ArrayList<Book> all = new ArrayList<>();
            Collections.addAll(all, Book.values());
            return all;
        }

        /**
         * Index 0 is the all-books entry, so the option at index i is Book.values()[i - 1] for i
         * of 1 or more.
         */
        public static List<String> getOptions() {
            List<String> list = new ArrayList<>();
            list.add("All books \u062a\u0645\u0627\u0645 \u06a9\u062a\u0628");
            for (Book book : Book.values()) {
                list.add(book.toString());
            }
            return list;
        }

    }

    public enum ViewOptions {
        MARK_LAST_READ("Set Manual Last Read"),
        SAVE_BOOKMARK("Save as Bookmark"),
        SHARE_CHAPTER("Share Chapter"),
        COPY_CHAPTER("Copy Chapter"),
        TOGGLE_FULLSCREEN("Toggle Full Screen");
        private final String name;

        ViewOptions(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * An overload taking a String, not an override of equals(Object). It compares the label
         * and returns false for null.
         */
        public boolean equals(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        /**
         * Builds the labels in the same order as the constants are declared.
         */
        public static String[] getOptions() {
            List<String> list = new ArrayList<>();
            list.add(MARK_LAST_READ.toString());
            list.add(SAVE_BOOKMARK.toString());
            list.add(SHARE_CHAPTER.toString());
            list.add(COPY_CHAPTER.toString());
            list.add(TOGGLE_FULLSCREEN.toString());
            return list.toArray(new String[0]);
        }

        /**
         * Any label that matches no constant, including null, falls back to TOGGLE_FULLSCREEN.
         */
        public static ViewOptions getSelectedOption(String selected) {
            for (ViewOptions option : ViewOptions.values())
                if (option.equals(selected))
                    return option;
            return TOGGLE_FULLSCREEN;
        }
    }

}
