/*
 * Lombok @Data bean carrying only a partner id.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class PartnerVO {
    private Long id;
}
