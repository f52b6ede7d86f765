package ad.provider.dao.impl;

import db.dao.HistoryDao;

/** Stand-in for the ad SDK's DAO registry (SDK internals, served by no registry). */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();
    private final HistoryDao pendingDao = new HistoryDao();

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public HistoryDao getPendingDao() {
        return pendingDao;
    }
}
