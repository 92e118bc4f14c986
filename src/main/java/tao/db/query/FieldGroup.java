package tao.db.query;

import java.util.List;

import lombok.Data;

/**
 * 分组
 */
@Data
public class FieldGroup {
	// 分组字段名称
	private List<String> field;
}
