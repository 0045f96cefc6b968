package com.solverel.solverel.persistence;

/**
 * Marks a model object that is stored in its own table of the application database.
 */
public interface Persistable {
}
