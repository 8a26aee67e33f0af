/*
 * Lombok @Data bean of an ad source's jump way, reference type and raw selection items.
 */
package com.jk.agg.model.dto;

import lombok.Data;

@Data
public class AdSourceDTO {
    private Integer selectionJumpWay;
    private Integer refType;
    private String selectionWayItems;
}
