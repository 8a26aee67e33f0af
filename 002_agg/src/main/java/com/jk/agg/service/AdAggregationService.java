package com.jk.agg.service;

import com.jk.agg.model.vo.MaterialResponseVO;
import com.jk.agg.model.vo.QueryVO;

import io.swagger.annotations.Api;

/**
 * 广告信息聚合服务
 */
@Api("AdAggregationService")
public interface AdAggregationService {

    /**
     * 广告信息流物料聚合
     */
    MaterialResponseVO getAdDetail(QueryVO queryVO);

}
