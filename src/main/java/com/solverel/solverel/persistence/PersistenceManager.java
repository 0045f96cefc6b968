package com.solverel.solverel.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Saves persistable objects through the DAO of their class. The helper is asked for at the first
 * save, since building it injects the models that use this manager.
 */
@Singleton
public class PersistenceManager {
    private final Provider<ApplicationOpenHelper> _openHelper;

    @Inject
    public PersistenceManager(Provider<ApplicationOpenHelper> openHelper) {
        _openHelper = openHelper;
    }

    /**
     * Inserts the object, or updates the row that has its id.
     */
    @SuppressWarnings("unchecked")
    public void persist(Persistable object) throws SQLException {
        Dao<Persistable, ?> dao = (Dao<Persistable, ?>) _openHelper.get().getDao(object.getClass());
        dao.createOrUpdate(object);
    }
}
