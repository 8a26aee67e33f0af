/*
 * Lombok @Data bean of an article's id, title, cover list and account id.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class ArticleInfoVO {
    private Long id;
    private String articleTitle;
    private List<String> articleCover;
    private Long healthAccountId;
}
