/*
 * Lombok @Data bean carrying only a paper number.
 */
package com.jk.agg.model.vo;

import lombok.Data;

@Data
public class PaperVO {
    private String paperNo;
}
