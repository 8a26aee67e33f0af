/*
 * Lombok @Data wrapper of a {"data":[...]} list of doctor results.
 */
package com.jk.agg.model.vo;

import java.util.List;

import lombok.Data;

@Data
public class DoctorBaseVO {
    private List<DoctorResultVO> data;
}
