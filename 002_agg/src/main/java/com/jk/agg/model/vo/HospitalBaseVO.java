/*
 * Lombok @Data wrapper of a {"data":[...]} list of hospital results.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class HospitalBaseVO {
    private List<HospitalResultVO> data;
}
