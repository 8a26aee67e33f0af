/*
 * Lombok @Data request body of getAd, holding only an id.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class QueryVO {
    private Long id;
}
