/*
 * Holds one row of the collectionitem table as a plain bean, with a getter and setter per field
 * and no logic of its own. Its fields follow the table's columns in order, with collectionName
 * standing for the collection column. displayLabel is extra: it has no column and is filled from
 * CollectionUtil.getFormattedCollectionItemName. Which position fields matter depends on type, and
 * fields never set keep Java's defaults of zero or null.
 */
package com.alvifen.quranemajeedapp.org.tfq.models;

/**
 * One saved place in a collection. type tells which of the position fields hold the place; the
 * display label is made from them when the item is listed.
 */
public class CollectionItem {

    /**
     * The row's AUTOINCREMENT key from the id column.
     */
    private int id;
    /**
     * Stored in the TEXT collection column, so an item points at its collection by name rather
     * than by the collection table's id.
     */
    private String collectionName;
    /**
     * Compared with the CollectionItemType numbers: 1 is an ayah (surahNumber and ayahNumber are
     * used), 2 a parah (parahNumber) and 3 a surah (surahNumber). Any other value makes the
     * formatter show label instead.
     */
    private short type;
    private int surahNumber;
    private int ayahNumber;
    private int parahNumber;
    private int parahLocation;
    private int surahLocation;
    private int rukuNumber;
    private int hadithBookId;
    private String hadithBookName;
    private int hadithNumber;
    private int seerahChapterId;
    private int azkaarChapterId;
    private int fiqhChapterId;
    /**
     * Shown as the display text only for types other than 1, 2 and 3; comments is a separate
     * free-text column.
     */
    private String label;
    private String comments;
    /**
     * Not saved to the table. For example, type 1 with surah 18 and ayah 10 gives "Surah 18, Ayah
     * 10".
     */
    private String displayLabel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public short getType() {
        return type;
    }

    /**
     * Takes a short that matches CollectionItemType.getTypeNumber, so callers store the enum's
     * number rather than the enum itself.
     */
    public void setType(short type) {
        this.type = type;
    }

    public int getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(int surahNumber) {
        this.surahNumber = surahNumber;
    }

    public int getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(int ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public int getParahNumber() {
        return parahNumber;
    }

    public void setParahNumber(int parahNumber) {
        this.parahNumber = parahNumber;
    }

    public int getParahLocation() {
        return parahLocation;
    }

    public void setParahLocation(int parahLocation) {
        this.parahLocation = parahLocation;
    }

    public int getSurahLocation() {
        return surahLocation;
    }

    public void setSurahLocation(int surahLocation) {
        this.surahLocation = surahLocation;
    }

    public int getRukuNumber() {
        return rukuNumber;
    }

    public void setRukuNumber(int rukuNumber) {
        this.rukuNumber = rukuNumber;
    }

    public int getHadithBookId() {
        return hadithBookId;
    }

    public void setHadithBookId(int hadithBookId) {
        this.hadithBookId = hadithBookId;
    }

    public String getHadithBookName() {
        return hadithBookName;
    }

    public void setHadithBookName(String hadithBookName) {
        this.hadithBookName = hadithBookName;
    }

    public int getHadithNumber() {
        return hadithNumber;
    }

    public void setHadithNumber(int hadithNumber) {
        this.hadithNumber = hadithNumber;
    }

    public int getSeerahChapterId() {
        return seerahChapterId;
    }

    public void setSeerahChapterId(int seerahChapterId) {
        this.seerahChapterId = seerahChapterId;
    }

    public int getAzkaarChapterId() {
        return azkaarChapterId;
    }

    public void setAzkaarChapterId(int azkaarChapterId) {
        this.azkaarChapterId = azkaarChapterId;
    }

    public int getFiqhChapterId() {
        return fiqhChapterId;
    }

    public void setFiqhChapterId(int fiqhChapterId) {
        this.fiqhChapterId = fiqhChapterId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }
}
