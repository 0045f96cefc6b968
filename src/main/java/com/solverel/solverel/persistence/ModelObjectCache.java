/*
 * Declares ModelObjectCache as a class with an empty body.
 */
package com.solverel.solverel.persistence;

public class ModelObjectCache {
}
