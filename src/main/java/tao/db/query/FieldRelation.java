/*
 * Joins a group's clauses; getSql lowercases the name as the connector.
 */
package tao.db.query;

/**
 * 条件之间的关系
 */
public enum FieldRelation {
	AND, OR
}
