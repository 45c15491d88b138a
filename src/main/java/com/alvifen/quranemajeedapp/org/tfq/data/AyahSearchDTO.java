/*
 * Holds one ayah search result with its surah and ayah numbers, plain and araab text, and surah
 * name; two of the getters clean their values on the way out.
 */
package com.alvifen.quranemajeedapp.org.tfq.data;

public class AyahSearchDTO {

    private Integer surahNumber;
    private Integer ayahNumber;
    private String text;
    private String textWithAraab;
    private String surahName;

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public String getText() {
        // Removes every digit, then the empty brackets this leaves, e.g. 'words (12)' becomes
        // 'words ()' and then 'words '; null gives an empty string. Only the returned value
        // changes, and the stored text stays as set.
        return text != null ? text.replaceAll("\\d", "").replace("()", "").replace("( )", "") : "";
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextWithAraab() {
        return textWithAraab;
    }

    public void setTextWithAraab(String textWithAraab) {
        this.textWithAraab = textWithAraab;
    }

    public String getSurahName() {
        // A null surah name reads as an empty string.
        return surahName == null ? "" : surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }
}
