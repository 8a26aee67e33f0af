/*
 * Lombok @Data hospital query: a latitude/longitude position and the wanted organisation ids.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class HospitalQueryVO {
    private Double latitude;
    private Double longitude;
    private List<Long> orgIds;
}
