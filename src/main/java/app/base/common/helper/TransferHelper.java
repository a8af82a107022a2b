package app.base.common.helper;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * Hands a list of items and the opened position to the detail screen that opens next, without
 * putting the list in the Intent.
 */
public class TransferHelper {

    private static TransferHelper instance;

    private NewsItemEntity entity;

    public static synchronized TransferHelper getInstance() {
        if (instance == null) {
            instance = new TransferHelper();
        }
        return instance;
    }

    /** Keeps the list for the next detail screen, in place of the one kept before. */
    public void transfer(NewsItemEntity entity) {
        this.entity = entity;
    }
}
