/*
 * A persisted folio update with its own table, and a DAO from the statically injected open helper.
 */
package com.solverel.solverel.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public class FolioUpdate extends BaseFolioDownload {

    public static Dao<FolioUpdate, String> getDao() throws SQLException {
        return _openHelper.getDao(FolioUpdate.class);
    }
}
