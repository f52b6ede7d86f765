package db.dao;

import java.util.ArrayList;
import java.util.List;

import ad.model.AppRecord;

/** Stand-in for the ad SDK's app-record table (SDK internals, served by no registry): the placeholder ads push no apps, so it is empty. */
public class HistoryDao {
    public List<AppRecord> queryList(String selection, String[] selectionArgs, String groupBy, String orderBy) {
        return new ArrayList<>();
    }
}
