/*
 * Lombok @Data bean carrying only an article id.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class ArticleBeanVO {
    private Long id;
}
