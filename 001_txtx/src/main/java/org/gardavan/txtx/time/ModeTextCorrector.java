package org.gardavan.txtx.time;

import java.util.List;

/**
 * 模式字符串校正器接口
 *
 */
public interface ModeTextCorrector {

    /**
     * 校正模式字符串
     *
     * @param tokenList 模式串符串列表
     * @return 校正后的字符串
     */
    List<Token> correct(List<Token> tokenList);

}
