package tao.base.util.string;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具, 交给 hutool 的 StrUtil 处理
 */
public class StringUtil {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return StrUtil.isEmpty(str);
    }

    public static boolean isNull(Object obj) {
        return ObjectUtil.isNull(obj);
    }

    /**
     * 驼峰转下划线, 例如 userName 变为 user_name, t.createTime 变为 t.create_time
     */
    public static String toUnderScoreCase(String str) {
        return StrUtil.toUnderlineCase(str);
    }
}
