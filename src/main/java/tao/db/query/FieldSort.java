/*
 * One sort: field names plus the single direction applied to them.
 */
package tao.db.query;

import cn.hutool.db.sql.Direction;

import java.util.List;

public interface FieldSort {

	/**
	 * 返回属性名称
	 */
	public List<String> getField();

	/**
	 * 返回排序方向
	 */
	public Direction getDirection();

}
