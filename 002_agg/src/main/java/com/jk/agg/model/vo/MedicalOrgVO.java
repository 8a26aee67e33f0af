/*
 * Lombok @Data bean carrying only a medical organisation id.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class MedicalOrgVO {
    private Long id;
}
