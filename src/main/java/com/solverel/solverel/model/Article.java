/*
 * A persisted folio part stored in the article table. getDao returns its data access object from
 * the statically injected open helper, which has to be injected before use.
 */
package com.solverel.solverel.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;
import com.solverel.solverel.persistence.ApplicationOpenHelper;
import com.solverel.solverel.persistence.Persistable;

import java.sql.SQLException;

import javax.inject.Inject;

@DatabaseTable(tableName = "article")
public class Article extends FolioPart implements Persistable {
    @Inject static ApplicationOpenHelper _openHelper;

    Article() {
    }

    public static Dao<Article, String> getDao() throws SQLException {
        return _openHelper.getDao(Article.class);
    }
}
