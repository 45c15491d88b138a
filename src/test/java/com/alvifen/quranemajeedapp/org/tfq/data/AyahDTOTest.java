/*
 * Plain JUnit checks, with no Android runtime, of how `AyahQueryDTO` prepares the query and how
 * `AyahSearchDTO` cleans result text.
 */
package com.alvifen.quranemajeedapp.org.tfq.data;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AyahDTOTest {

    @Test
    public void quranQueriesTakeTheQuranLetterFormsOthersStayAsTyped() {
        // For "Quran", ہ and ھ become ه and ی becomes ي while ے stays; for "translation" the query
        // is kept as typed.
        assertEquals("الله ني هے", new AyahQueryDTO("اللہ نی ھے", "Quran", "exact match", 1).getSearchQuery());
        assertEquals("اللہ نی ھے", new AyahQueryDTO("اللہ نی ھے", "translation", "exact match", 1).getSearchQuery());
    }

    @Test
    public void resultTextDropsDigitsAndTheEmptyBracketsTheyLeave() {
        AyahSearchDTO result = new AyahSearchDTO();
        // Text never set reads as an empty string rather than null.
        assertEquals("", result.getText());
        result.setText("آیت (12) اور ( 3) ختم 45");
        // Digits are removed, along with brackets they leave empty even with a space inside, while
        // the spaces around them stay, so "آیت (12) اور" becomes "آیت  اور".
        assertEquals("آیت  اور  ختم ", result.getText());
    }
}
