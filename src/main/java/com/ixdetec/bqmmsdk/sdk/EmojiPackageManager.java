package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;

import java.util.List;
import java.util.Observable;

/**
 * The downloaded sticker packs in the order the keyboard shows them (the order they are stored in). Observers are
 * told when the packs or their order change.
 */
public class EmojiPackageManager extends Observable {
    private static EmojiPackageManager instance;

    public static synchronized EmojiPackageManager getInstance() {
        if (instance == null) {
            instance = new EmojiPackageManager();
        }
        return instance;
    }

    public List<EmojiPackage> getPackages() {
        return EmojiDatabase.getInstance().getAllEmojiPackages();
    }

    /** Stores the packs again in the given order, so each one's row id follows its place. */
    public void saveOrder(List<EmojiPackage> packages) {
        EmojiDatabase database = EmojiDatabase.getInstance();
        for (EmojiPackage p : packages) {
            database.deleteEmojiPackageByGuid(p.getGuid());
            database.saveObject(p);
        }
        packagesChanged();
    }

    /** Tells the observers that the packs changed (a download, a removal, a new order). */
    public void packagesChanged() {
        setChanged();
        notifyObservers();
    }
}
