/*
 * Lombok @Data bean of an article reply, with a single image string and the account's image and
 * title.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class ArticleResponseVO {
    private Long articleId;
    private String articleTitle;
    private String articleImage;
    private Long healthAccountId;
    private String healthAccountImage;
    private String healthAccountTitle;
}
