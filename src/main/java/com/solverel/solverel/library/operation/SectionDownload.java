/*
 * A persisted download of one folio part, with its own table, and a DAO from the injected open
 * helper.
 */
package com.solverel.solverel.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public class SectionDownload extends BaseSectionDownload {

    public static Dao<SectionDownload, String> getDao() throws SQLException {
        return _openHelper.getDao(SectionDownload.class);
    }
}
