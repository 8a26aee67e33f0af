/*
 * Lombok @Data bean of a health account's avatar and headline.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class HealthInfoVO {
    private String avatar;
    private String headline;
}
