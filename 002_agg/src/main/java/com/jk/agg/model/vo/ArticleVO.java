/*
 * Lombok @Data pair of an article's info and its health account info.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class ArticleVO {
    private ArticleInfoVO articleInfo;
    private HealthInfoVO healthInfo;
}
