/*
 * Collects actions shared by the book screens: a per-chapter options dialog, bookmark storage,
 * share and copy, a fullscreen toggle, the home link grid and text formatting. Bookmarks are one
 * preference string of "{id}#" entries. createBookmark appends to it, deleteBookmark cuts from it,
 * and getBookmarkList turns it back into Bookmark objects through TextService. Sharing, copying
 * and last-read navigation each look a row up by id with a new TextService, and do nothing when no
 * row is found.
 */
package com.alvifen.quranemajeedapp.org.tfq.books.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.tfq.R;
import com.alvifen.quranemajeedapp.org.tfq.books.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.tfq.books.activities.SearchActivity;
import com.alvifen.quranemajeedapp.org.tfq.books.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tfq.books.adapters.LinksAdapter;
import com.alvifen.quranemajeedapp.org.tfq.books.models.BookContent;
import com.alvifen.quranemajeedapp.org.tfq.books.models.Bookmark;
import com.alvifen.quranemajeedapp.org.tfq.utils.AyahUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BooksUtil {

    public static final String SEARCH_FIELD_HINT = "مطلوبہ الفاظ یہاں ٹائپ کریں";
    public static final String SEARCH_HINT = "عنوان کے ذریعے تلاش کریں";

    /**
     * Shows a list dialog of the ViewOptions labels. A tap maps the chosen label back to its enum
     * by its text, so every label must resolve through getSelectedOption. contentId is the row the
     * actions work on, and toolbar and window are used only by the fullscreen toggle.
     */
    public static void showOptions(final Context context, final Integer contentId, Toolbar toolbar, Window window) {
        CharSequence[] options = BooksSettings.ViewOptions.getOptions();
        final AlertDialog.Builder alertDialog = AyahUtil.getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(options, (dialog, which) -> {
            BooksSettings.ViewOptions selectedOption = BooksSettings.ViewOptions.getSelectedOption(options[which].toString());
            switch (selectedOption) {
                case MARK_LAST_READ:
                    // Stores this row as the manual last-read position, which gotoLastReadManual
                    // opens later.
                    BooksPreferenceUtil.setLastReadManual(context, contentId);
                    Toast.makeText(context, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_BOOKMARK:
                    createBookmark(context, contentId);
                    break;
                case SHARE_CHAPTER:
                    shareChapter(context, contentId);
                    break;
                case COPY_CHAPTER:
                    copyChapter(context, contentId);
                    break;
                case TOGGLE_FULLSCREEN:
                    toggleFullScreen(toolbar, window);
                    break;
                default:
                    break;
            }
        });
        alertDialog.show();
    }

    /**
     * Appends "{id}#" unless an equal entry already exists; e.g. id 12 on "{5}#" stores
     * "{5}#{12}#".
     */
    private static void createBookmark(Context context, Integer contentId) {
        String bookmarks = BooksPreferenceUtil.getBookmarks(context);
        String currBookmark = "{" + contentId + "}";
        boolean isBookAlreadyAdded = checkBookmarkExist(context, currBookmark, bookmarks);
        if (isBookAlreadyAdded) return;

        BooksPreferenceUtil.setBookmarks(context, bookmarks + currBookmark + "#");
        Toast.makeText(context, "Bookmark created", Toast.LENGTH_SHORT).show();
    }

    /**
     * Splits on '#' and compares whole entries, so "{1}" never matches "{12}". An empty store
     * splits to one empty entry and gives false. Shows the duplicate toast itself.
     */
    private static boolean checkBookmarkExist(Context context, String currBookmark, String bookmarks) {
        String[] vals = bookmarks.split("#");
        for (String val : vals) {
            if (val.equals(currBookmark)) {
                Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the exact "{remId}#" text, braces included, so deleting 1 leaves "{11}#" intact; an
     * id that isn't present leaves the string unchanged. Any exception skips the save silently.
     */
    public static void deleteBookmark(Context context, String remId) {
        try {
            String bookmarks = BooksPreferenceUtil.getBookmarks(context);
            bookmarks = bookmarks.replace("{" + remId + "}#", "");
            BooksPreferenceUtil.setBookmarks(context, bookmarks);
        } catch (Exception ignore) {
        }
    }

    /**
     * Strips the braces, splits on '#' and loads each id's row; e.g. "{40}#{12}#" yields bookmarks
     * for 12 and then 40 after the sort. An empty store parses to one empty entry, which is
     * skipped, so the result is an empty list.
     */
    public static List<Bookmark> getBookmarkList(Context context) {
        try {
            String bookmarks = BooksPreferenceUtil.getBookmarks(context);
            bookmarks = bookmarks.replace("{", "");
            bookmarks = bookmarks.replace("}", "");
            String[] ids = bookmarks.split("#");
            List<Bookmark> bookmarkList = new ArrayList<>();
            TextService textService = new TextService();
            for (String id : ids) {
                try {
                    BookContent content = textService.getContentById(context, Integer.parseInt(id));
                    // A missing row makes getContentById return null, so content.getId() throws
                    // and the catch drops just that entry.
                    bookmarkList.add(new Bookmark(content.getId(), content.getBookName(), content.getChapterName(), content.getTitle()));
                } catch (Exception ignore) {
                }
            }
            Collections.sort(bookmarkList, (o1, o2) -> o1.getId() - o2.getId());
            return bookmarkList;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Loads the row with its body and passes the formatted text to a system chooser as plain text.
     */
    private static void shareChapter(Context context, Integer contentId) {
        TextService textService = new TextService();
        BookContent content = textService.getTopicByIdWithContent(context, contentId);
        if (content != null) {
            String shareContent = getContentForShare(content);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Chapter");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
            context.startActivity(Intent.createChooser(sendIntent, "Share Chapter"));
        }
    }

    private static void copyChapter(Context context, Integer contentId) {
        TextService textService = new TextService();
        BookContent content = textService.getTopicByIdWithContent(context, contentId);
        if (content != null) {
            String shareContent = getContentForShare(content);
            AyahUtil.setClipboard(context, shareContent);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds header lines for the book, a fixed author and the chapter, then a title line only
     * when the title differs from the chapter name ignoring case. Two blank lines follow, then the
     * body. chapterName must be non-null because equalsIgnoreCase is called on it.
     */
    private static String getContentForShare(BookContent content) {
        String shareContent;
        String chapterName = content.getChapterName();
        String title = content.getTitle();
        shareContent = "کتاب: " + content.getBookName() + "\n";
        shareContent += "مصنف: مولانا سید ابوالاعلیٰ مودودی" + "\n";
        shareContent += "باب: " + chapterName + "\n";

        if (!chapterName.equalsIgnoreCase(title)) {
            shareContent += "عنوان: " + title + "\n";
        }

        shareContent += "\n\n" + content.getContent();
        return shareContent;
    }

    /**
     * The toolbar's visibility stands for the current state: a visible toolbar is hidden and
     * fullscreen turned on, and any other visibility reverses both, so the two stay in step.
     */
    private static void toggleFullScreen(Toolbar toolbar, Window window) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(window, true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(window, false);
        }
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other flags alone. The params are
     * written back with setAttributes so the change applies.
     */
    private static void setFullscreen(Window window, boolean on) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    public static void gotoLastReadAuto(Context context) {
        Integer contentId = BooksPreferenceUtil.getLastReadAuto(context);
        gotoLastRead(context, contentId);
    }

    public static void gotoLastReadManual(Context context) {
        Integer contentId = BooksPreferenceUtil.getLastReadManual(context);
        gotoLastRead(context, contentId);
    }

    /**
     * Opens ViewActivity by book, chapter and title names rather than by id.
     */
    private static void gotoLastRead(Context context, int contentId) {
        TextService textService = new TextService();
        BookContent bookContent = textService.getContentById(context, contentId);
        if (bookContent != null) {
            Intent intent = new Intent(context, ViewActivity.class);
            intent.putExtra("bookName", bookContent.getBookName());
            intent.putExtra("chapterName", bookContent.getChapterName());
            intent.putExtra("title", bookContent.getTitle());
            context.startActivity(intent);
        }
    }

    /**
     * linkNames and linkImages are parallel arrays. Their order must match the position switch in
     * addLinksListener: 0 is auto resume, 1 manual resume, 2 search, 3 bookmarks.
     */
    public static void setLinks(Context context, GridView gridView) {
        String[] linkNames = {
                "Resume Auto",
                "Manual",
                "Search",
                "Bookmarks"
        };
        int[] linkImages = {
                R.drawable.resume,
                R.drawable.resume,
                R.drawable.searchmenu,
                R.drawable.bookmark
        };

        LinksAdapter adapter = new LinksAdapter(context, linkNames, linkImages);
        gridView.setAdapter(adapter);

        addLinksListener(context, gridView);
    }

    private static void addLinksListener(Context context, GridView gridView) {
        // Dispatches by grid position, not by label, so reordering the arrays in setLinks means
        // updating these cases.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    gotoLastReadAuto(context);
                    break;
                case 1:
                    gotoLastReadManual(context);
                    break;
                case 2:
                    context.startActivity(new Intent(context, SearchActivity.class));
                    break;
                case 3:
                    context.startActivity(new Intent(context, BookmarksActivity.class));
                    break;
                default:
            }
        });
    }

    /**
     * With isQA, the two colon-ended labels become bold, enlarged HTML headings followed by a line
     * break. Both honorific phrasings collapse to the single ligature U+FDFA, and the end-of-ayah
     * sign U+06DD is dropped before TextUtil.refineText finishes the text.
     */
    public static String format(String text, boolean isQA) {
        if (isQA) {
            text = text.replace("سوال:", "<b><big>سوال</big></b><br/>");
            text = text.replace("جواب:", "<b><big>جواب</big></b><br/>");
        }

        text = text.replace("صلی اللہ علیہ وسلم", "\uFDFA");
        text = text.replace("(صلی اللہ علیہ وآلہ وسلم)", "\uFDFA");

        // Trims, then collapses any run of CR and LF into one newline, so blank lines vanish; e.g.
        // "a\r\n\r\nb" becomes "a\nb".
        text = text.trim().replaceAll("[\r\n]+", "\n");

        text = text.replace("۝", "");

        return com.alvifen.quranemajeedapp.org.tfq.utils.TextUtil.refineText(text);
    }
}
