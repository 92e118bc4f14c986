/*
 * Names the two result shapes and parses them by name.
 */
package tao.db.query;

/**
 * 结果集的形式
 */
public enum ResultModality {
    /**
     * 结果保存为Map
     */
    STRUCTURE,
    /**
     * 数据库字段表格形式
     */
    TABLE;

    /**
     * Case-insensitive; null or unknown input falls back to STRUCTURE.
     */
    public static ResultModality fromString(String value) {
        try {
            return ResultModality.valueOf(value.toUpperCase());
        } catch (Exception e) {
            return ResultModality.STRUCTURE;
        }
    }
}
