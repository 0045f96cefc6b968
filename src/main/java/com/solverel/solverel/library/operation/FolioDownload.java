/*
 * A persisted folio download with its own table, and a DAO read from the statically injected open
 * helper.
 */
package com.solverel.solverel.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public class FolioDownload extends BaseFolioDownload {

    public static Dao<FolioDownload, String> getDao() throws SQLException {
        return _openHelper.getDao(FolioDownload.class);
    }
}
