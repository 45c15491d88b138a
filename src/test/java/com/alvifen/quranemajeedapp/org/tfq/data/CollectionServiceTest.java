/*
 * Exercises `CollectionService` for named collections and their ayah, surah and parah items. The
 * first test is one ordered sequence in which later lookups, updates and deletes depend on what
 * earlier steps created. The second checks which collection names are refused and that refused
 * calls store nothing.
 */
package com.alvifen.quranemajeedapp.org.tfq.data;

import com.alvifen.quranemajeedapp.org.tfq.models.Collection;
import com.alvifen.quranemajeedapp.org.tfq.models.CollectionItem;
import com.alvifen.quranemajeedapp.org.tfq.utils.CollectionUtil.CollectionItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alvifen.quranemajeedapp.org.tfq.Screens.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectionServiceTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own service.
     */
    private final CollectionService service = new CollectionService();

    /**
     * Writes the same location value into both parah and surah location, so this value matches
     * whichever location the lookups below use.
     */
    private static CollectionItem item(String collection, CollectionItemType type, int surah, int ayah, int parah, int location) {
        CollectionItem item = new CollectionItem();
        item.setCollectionName(collection);
        item.setType(type.getTypeNumber());
        item.setSurahNumber(surah);
        item.setAyahNumber(ayah);
        item.setParahNumber(parah);
        item.setParahLocation(location);
        item.setSurahLocation(location);
        return item;
    }

    /**
     * Labels come back in service order, and a null name lists items from every collection.
     */
    private List<String> labels(String collection) {
        List<String> labels = new ArrayList<>();
        for (CollectionItem item : service.getCollectionItems(context(), collection)) {
            labels.add(item.getDisplayLabel());
        }
        return labels;
    }

    @Test
    public void collectionsKeepItemsThatAreListedFoundUpdatedAndDeleted() {
        assertTrue(service.createCollection(context(), "Study"));
        // The padded name is stored trimmed, as the lookups by "Favourites" show.
        assertTrue(service.createCollection(context(), " Favourites "));
        // Options come back sorted by name.
        assertEquals(Arrays.asList("Favourites", "Study"), service.getAllCollectionOptions(context()));
        assertEquals("Favourites", service.getAllCollections(context()).get(0).getName());

        assertTrue(service.createCollectionItem(context(), item("Favourites", CollectionItemType.PARAH, 0, 0, 30, 5)));
        assertTrue(service.createCollectionItem(context(), item("Favourites", CollectionItemType.AYAH, 2, 255, 3, 0)));
        assertTrue(service.createCollectionItem(context(), item("Study", CollectionItemType.SURAH, 36, 0, 0, 1)));
        // The ayah item, added second, is listed before the parah item, as newest first would
        // give; the latest item overall is the surah added last.
        assertEquals(Arrays.asList("Surah 2, Ayah 255", "Parah 30"), labels("Favourites"));
        assertEquals(3, labels(null).size());
        assertEquals(36, service.getLatestCollectionItem(context()).getSurahNumber());

        CollectionItem ayah = service.getCollectionItemByAyah(context(), 2, 255);
        assertEquals("Favourites", ayah.getCollectionName());
        assertEquals(30, service.getCollectionItemByParah(context(), 30, 5).getParahNumber());
        assertEquals("Study", service.getCollectionItemBySurah(context(), 36, 1).getCollectionName());
        // The surah item has ayah 0, yet an ayah lookup for 36 and 0 returns null; a surah lookup
        // for surah 2 at location 0 likewise misses the ayah item, so the item type is part of
        // each lookup.
        assertNull(service.getCollectionItemByAyah(context(), 36, 0));
        assertNull(service.getCollectionItemBySurah(context(), 2, 0));

        ayah.setAyahNumber(256);
        ayah.setComments("note");
        // After the update the item is found by id with its note, and ayah 255 no longer matches.
        assertTrue(service.updateCollectionItem(context(), ayah));
        assertEquals("note", service.getCollectionItemById(context(), ayah.getId()).getComments());
        assertNull(service.getCollectionItemByAyah(context(), 2, 255));
        // An item that was never stored cannot be updated.
        assertFalse(service.updateCollectionItem(context(), new CollectionItem()));

        int parahId = service.getCollectionItemByParah(context(), 30, 5).getId();
        // Deleting by id succeeds once and fails on a second try.
        assertTrue(service.deleteCollectionItem(context(), parahId));
        assertFalse(service.deleteCollectionItem(context(), parahId));
        // Deleting a collection also removes its items, leaving only the Study surah and the Study
        // option.
        assertTrue(service.deleteCollection(context(), "Favourites"));
        assertEquals(Arrays.asList(), labels("Favourites"));
        assertEquals(Arrays.asList("Surah 36"), labels(null));
        assertEquals(Arrays.asList("Study"), service.getAllCollectionOptions(context()));
    }

    @Test
    public void blankDuplicateAndSqlWordNamesAreRefused() {
        // An apostrophe in the name is stored and found intact.
        assertTrue(service.createCollection(context(), "O'Brien"));
        Collection found = service.getCollectionByName(context(), "O'Brien");
        assertEquals("O'Brien", found.getName());
        // Duplicate, blank and null names are refused, as is a name containing "drop".
        assertFalse(service.createCollection(context(), "O'Brien"));
        assertFalse(service.createCollection(context(), "  "));
        assertFalse(service.createCollection(context(), null));
        assertFalse(service.createCollection(context(), "drop table"));
        // Deleting names that were never created returns false.
        assertFalse(service.deleteCollection(context(), "my deleted"));
        // "Deleted" is accepted as a name.
        assertTrue(service.createCollection(context(), "Deleted"));
        assertFalse(service.deleteCollection(context(), "Nothing"));
        assertNull(service.getCollectionByName(context(), "alter"));
        // Only "O'Brien" and "Deleted" were stored, so none of the refused calls added anything.
        assertEquals(2, service.getAllCollections(context()).size());
    }
}
