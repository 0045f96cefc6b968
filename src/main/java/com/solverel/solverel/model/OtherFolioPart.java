/*
 * A folio part kind stored in the otherfoliopart table, whose DAO comes from the statically
 * injected open helper.
 */
package com.solverel.solverel.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.Persistable;

import java.sql.SQLException;

import javax.inject.Inject;

@DatabaseTable(tableName = "otherfoliopart")
public class OtherFolioPart extends FolioPart implements Persistable {
    @Inject static ApplicationOpenHelper _openHelper;

    OtherFolioPart() {
    }

    /**
     * Before static injection fills _openHelper it is null, so this call throws
     * NullPointerException.
     */
    public static Dao<OtherFolioPart, String> getDao() throws SQLException {
        return _openHelper.getDao(OtherFolioPart.class);
    }
}
