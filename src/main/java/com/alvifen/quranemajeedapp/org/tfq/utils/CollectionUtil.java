package com.alvifen.quranemajeedapp.org.tfq.utils;

import com.alvifen.quranemajeedapp.org.tfq.models.CollectionItem;

public class CollectionUtil {

    /**
     * The kinds of place a collection item holds, stored as the item's type number.
     */
    public enum CollectionItemType {
        AYAH((short) 1),
        PARAH((short) 2),
        SURAH((short) 3);
        private final short typeNumber;

        CollectionItemType(short typeNumber) {
            this.typeNumber = typeNumber;
        }

        public short getTypeNumber() {
            return typeNumber;
        }
    }

    /**
     * The item's display label from its type and position, e.g. "Surah 2, Ayah 255", "Parah 30" or
     * "Surah 36". Other types show the item's own label.
     */
    public static String getFormattedCollectionItemName(CollectionItem item) {
        if (item.getType() == CollectionItemType.AYAH.getTypeNumber()) {
            return "Surah " + item.getSurahNumber() + ", Ayah " + item.getAyahNumber();
        } else if (item.getType() == CollectionItemType.PARAH.getTypeNumber()) {
            return "Parah " + item.getParahNumber();
        } else if (item.getType() == CollectionItemType.SURAH.getTypeNumber()) {
            return "Surah " + item.getSurahNumber();
        }
        return item.getLabel();
    }
}
