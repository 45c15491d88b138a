/*
 * Stores user collections and their items in two SQLite tables: 'collection' for names and
 * 'collectionitem' for entries linked to a collection by that name. Each public method builds its
 * own helper through getCollectionsDatabaseHelper, which calls createDataBase and then
 * openDataBase; the method runs one or two statements and closes the helper afterwards on the
 * normal path, so no connection is kept between calls. Names go through isForbiddenName before
 * create, delete and name lookup. Reads map cursor rows by column position in
 * setCollectionItemValues, and writes build their values in populateCollectionItemContentValues.
 * Each write method catches exceptions and reports failure as false.
 */
package com.alvifen.quranemajeedapp.org.tfq.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.alvifen.quranemajeedapp.org.tfq.models.Collection;
import com.alvifen.quranemajeedapp.org.tfq.models.CollectionItem;
import com.alvifen.quranemajeedapp.org.tfq.utils.CollectionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollectionService {

    /**
     * Item rows name their collection in the 'collection' column, so deleting a collection also
     * clears matching items.
     */
    private static final String COLLECTIONS_DB_TABLE = "collection";
    private static final String COLLECTION_ITEM_DB_TABLE = "collectionitem";

    /**
     * An IOException from createDataBase is rethrown as an Error, which is not an Exception, so
     * the catch (Exception) blocks in the callers do not stop it and it reaches their caller.
     */
    private CollectionsDatabaseHelper getCollectionsDatabaseHelper(Context context) throws SQLException {
        CollectionsDatabaseHelper mDbHelper = new CollectionsDatabaseHelper(context.getApplicationContext());
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            throw new Error("Unable to create database");
        }
        mDbHelper.openDataBase();
        return mDbHelper;
    }

    public boolean createCollection(Context context, String name) {
        boolean result = false;
        try {

            // Null, blank or reserved-word names and names that already exist (looked up after
            // trimming) are refused with false before any insert; the name is stored trimmed, so '
            // Duas ' is saved as 'Duas'.
            if(isForbiddenName(name)) {
                return false;
            }

            Collection collection = getCollectionByName(context, name.trim());
            if(collection != null) {
                return false;
            }

            CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
            ContentValues values = new ContentValues();
            values.put("name", name.trim());
            // Only a positive returned id counts as success.
            long createdId = collectionsDatabaseHelper.insert(COLLECTIONS_DB_TABLE, values);
            collectionsDatabaseHelper.close();
            if(createdId > 0) {
                result = true;
            }
        } catch (Exception e) {

        }
        // Any exception from the lookup or the insert is swallowed, which leaves false.
        return result;
    }

    public boolean deleteCollection(Context context, String name) {
        boolean result = false;
        try {

            if(isForbiddenName(name)) {
                return false;
            }

            CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
            // Items are removed first, matched by collection name, and the result reflects only
            // whether a collection row was removed. The name is used as given, not trimmed;
            // sqlEscapeString wraps it in single quotes and doubles any quote inside it.
            collectionsDatabaseHelper.delete(COLLECTION_ITEM_DB_TABLE, "collection = " + DatabaseUtils.sqlEscapeString(name), null);
            long deletedCount = collectionsDatabaseHelper.delete(COLLECTIONS_DB_TABLE, "name = " + DatabaseUtils.sqlEscapeString(name), null);
            collectionsDatabaseHelper.close();
            if(deletedCount > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<CollectionItem> getCollectionItems(Context context, String collectionName) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        // A null name leaves out the where clause, which returns the items of every collection.
        // Rows are sorted by type, then by their position fields, with id as the last tie-breaker.
        String where = collectionName != null ? "collection = " + DatabaseUtils.sqlEscapeString(collectionName) : null;
        String orderBy = "type, surahnumber, ayahnumber, parahnumber, rukunumber, hadithbookid, hadithnumber, id ASC";
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTION_ITEM_DB_TABLE, where, orderBy);
        List<CollectionItem> result = new ArrayList<CollectionItem>();
        try {
            if(cursor.moveToFirst()) {
                do {
                    CollectionItem collectionItem = new CollectionItem();
                    setCollectionItemValues(cursor, collectionItem);
                    // The label is derived from the fields already filled in, so it must come
                    // after setCollectionItemValues.
                    collectionItem.setDisplayLabel(CollectionUtil.getFormattedCollectionItemName(collectionItem));
                    result.add(collectionItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception mid-read ends the loop, but the items gathered so far are still
            // returned.
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return result;
    }

    /**
     * Reads 17 columns by index 0 to 16, so the cursor must return them in exactly this order: id,
     * collection, type, surah, ayah, parah number, parah location, surah location, ruku, hadith
     * book id, hadith book name, hadith number, three chapter ids, label and comments.
     */
    private void setCollectionItemValues(Cursor cursor, CollectionItem collectionItem) {
        collectionItem.setId(cursor.getInt(0));
        collectionItem.setCollectionName(cursor.getString(1));
        collectionItem.setType(cursor.getShort(2));
        collectionItem.setSurahNumber(cursor.getInt(3));
        collectionItem.setAyahNumber(cursor.getInt(4));
        collectionItem.setParahNumber(cursor.getInt(5));
        collectionItem.setParahLocation(cursor.getInt(6));
        collectionItem.setSurahLocation(cursor.getInt(7));
        collectionItem.setRukuNumber(cursor.getInt(8));
        collectionItem.setHadithBookId(cursor.getInt(9));
        collectionItem.setHadithBookName(cursor.getString(10));
        collectionItem.setHadithNumber(cursor.getInt(11));
        collectionItem.setSeerahChapterId(cursor.getInt(12));
        collectionItem.setAzkaarChapterId(cursor.getInt(13));
        collectionItem.setFiqhChapterId(cursor.getInt(14));
        collectionItem.setLabel(cursor.getString(15));
        collectionItem.setComments(cursor.getString(16));
    }

    public CollectionItem getCollectionItemById(Context context, int id) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        // The id is compared as a quoted literal; only the first matching row is used, and null
        // comes back when none matches.
        String where = "id = '"+id+"'";
        String orderBy = "id ASC";
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTION_ITEM_DB_TABLE, where, orderBy);
        CollectionItem collectionItem = null;
        try {
            if(cursor.moveToFirst()) {
                collectionItem = new CollectionItem();
                setCollectionItemValues(cursor, collectionItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return collectionItem;
    }

    public CollectionItem getLatestCollectionItem(Context context) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        // The highest id is taken as the newest item; SELECT * returns the columns in table order,
        // which the index-based mapping relies on. An empty table gives null.
        Cursor cursor = collectionsDatabaseHelper.rawQuery("SELECT * FROM collectionitem ORDER BY id DESC LIMIT 1");
        CollectionItem collectionItem = null;
        try {
            if(cursor.moveToFirst()) {
                collectionItem = new CollectionItem();
                setCollectionItemValues(cursor, collectionItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return collectionItem;
    }

    private ContentValues populateCollectionItemContentValues(CollectionItem item) {
        // No id is put, so on insert the database assigns it and on update the row keeps its id.
        // Keys are camel-case while queries use lowercase names, which SQLite accepts because
        // column names are case-insensitive.
        ContentValues values = new ContentValues();
        values.put("collection", item.getCollectionName());
        values.put("type", item.getType());
        values.put("surahNumber", item.getSurahNumber());
        values.put("ayahNumber", item.getAyahNumber());
        values.put("parahNumber", item.getParahNumber());
        values.put("parahLocation", item.getParahLocation());
        values.put("surahLocation", item.getSurahLocation());
        values.put("rukuNumber", item.getRukuNumber());
        values.put("hadithBookId", item.getHadithBookId());
        values.put("hadithBookName", item.getHadithBookName());
        values.put("hadithNumber", item.getHadithNumber());
        values.put("seerahChapterId", item.getSeerahChapterId());
        values.put("azkaarChapterId", item.getAzkaarChapterId());
        values.put("fiqhChapterId", item.getFiqhChapterId());
        values.put("label", item.getLabel());
        values.put("comments", item.getComments());
        return values;
    }

    public Collection getCollectionByName(Context context, String name) {

        // Refused names return null without opening the database.
        if(isForbiddenName(name)) {
            return null;
        }

        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        String where = "name = " + DatabaseUtils.sqlEscapeString(name);
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTIONS_DB_TABLE, where);
        try {
            if(cursor.moveToFirst()) {
                // Returning inside try still runs the finally block, so the cursor and helper are
                // closed on this path too; column 1 holds the name.
                return new Collection(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return null;
    }

    public List<Collection> getAllCollections(Context context) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        String orderBy = "name ASC";
        // Every collection, sorted by name, each built from its name in column 1.
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTIONS_DB_TABLE, null, orderBy);
        List<Collection> result = new ArrayList<Collection>();
        try {
            if(cursor.moveToFirst()) {
                do {
                    Collection collection = new Collection(cursor.getString(1));
                    result.add(collection);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return result;
    }

    public List<String> getAllCollectionOptions(Context context) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        String orderBy = "name ASC";
        // Same query and order as getAllCollections, but only the name strings are returned.
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTIONS_DB_TABLE, null, orderBy);
        List<String> result = new ArrayList<String>();
        try {
            if(cursor.moveToFirst()) {
                do {
                    result.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return result;
    }

    public boolean deleteCollectionItem(Context context, int id) {
        boolean result = false;
        try {
            CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
            // True only when a row with this id existed and was removed.
            long deletedCount = collectionsDatabaseHelper.delete(COLLECTION_ITEM_DB_TABLE, "id = "+id, null);
            collectionsDatabaseHelper.close();
            if(deletedCount > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isForbiddenName(String name) {
        // A name counts as forbidden when null, blank after trimming, or containing 'drop',
        // 'alter' or 'delete'. contains is case-sensitive, so 'My deletes' is refused while 'Drop'
        // passes.
        if(name == null) {
            return true;
        }
        name = name.trim();
        return name.equalsIgnoreCase("") || name.contains("drop") || name.contains("alter") || name.contains("delete");
    }

    public boolean createCollectionItem(Context context, CollectionItem collectionItem) {
        boolean result = false;
        try {
            CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
            // The item is inserted as given; nothing here checks that its collection name exists
            // in the collection table.
            long id = collectionsDatabaseHelper.insert(COLLECTION_ITEM_DB_TABLE, populateCollectionItemContentValues(collectionItem));
            collectionsDatabaseHelper.close();
            if(id > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean updateCollectionItem(Context context, CollectionItem collectionItem) {
        boolean result = false;
        try {
            CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
            // Every column is overwritten from the item, matched by its id; the result is true
            // only when at least one row was updated.
            int rowsAffected = collectionsDatabaseHelper.update(COLLECTION_ITEM_DB_TABLE, populateCollectionItemContentValues(collectionItem), "id = " + collectionItem.getId(), null);
            collectionsDatabaseHelper.close();
            if(rowsAffected > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public CollectionItem getCollectionItemByAyah(Context context, int surahNumber, int ayahNumber) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        // Returns the first AYAH-type item at this surah and ayah in any collection, lowest id
        // first, or null when there is none.
        String where = "surahnumber = " + surahNumber + " and ayahnumber = " + ayahNumber + " and type = " + CollectionUtil.CollectionItemType.AYAH.getTypeNumber();
        String orderBy = "id ASC";
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTION_ITEM_DB_TABLE, where, orderBy);
        CollectionItem collectionItem = null;
        try {
            if(cursor.moveToFirst()) {
                collectionItem = new CollectionItem();
                setCollectionItemValues(cursor, collectionItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return collectionItem;
    }

    public CollectionItem getCollectionItemByParah(Context context, int parahNumber, int parahLocation) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        // Same lookup for PARAH-type items, keyed by parah number and location.
        String where = "parahnumber = " + parahNumber + " and parahlocation = " + parahLocation + " and type = " + CollectionUtil.CollectionItemType.PARAH.getTypeNumber();
        String orderBy = "id ASC";
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTION_ITEM_DB_TABLE, where, orderBy);
        CollectionItem collectionItem = null;
        try {
            if(cursor.moveToFirst()) {
                collectionItem = new CollectionItem();
                setCollectionItemValues(cursor, collectionItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return collectionItem;
    }

    public CollectionItem getCollectionItemBySurah(Context context, int surahNumber, int surahLocation) {
        CollectionsDatabaseHelper collectionsDatabaseHelper = getCollectionsDatabaseHelper(context);
        // Same lookup for SURAH-type items, keyed by surah number and location.
        String where = "surahnumber = " + surahNumber + " and surahlocation = " + surahLocation + " and type = " + CollectionUtil.CollectionItemType.SURAH.getTypeNumber();
        String orderBy = "id ASC";
        Cursor cursor = collectionsDatabaseHelper.query(COLLECTION_ITEM_DB_TABLE, where, orderBy);
        CollectionItem collectionItem = null;
        try {
            if(cursor.moveToFirst()) {
                collectionItem = new CollectionItem();
                setCollectionItemValues(cursor, collectionItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            collectionsDatabaseHelper.close();
        }
        return collectionItem;
    }
}
