/*
 * Builds one feed-ad material response by reading ad sources for a fixed ad code, page and
 * platform, taking the first source and, when its jump way is 1, fetching the referenced content
 * from one of five services chosen by ref type 91 to 95. Each service returns a JSON string, which
 * getResponse parses into the matching base VO before a convert method copies the first record
 * into one section of MaterialResponseVO and sets advertisementType. The ref-type branches in
 * getAdDetail and getResponse must stay aligned, since the first decides which service's JSON the
 * second parses.
 */
package com.jk.agg.service.impl;

import com.alibaba.fastjson.JSON;
import com.jk.agg.model.dto.AdReadDTO;
import com.jk.agg.model.dto.AdSourceDTO;
import com.jk.agg.model.vo.AnswerBaseVO;
import com.jk.agg.model.vo.AnswerVO;
import com.jk.agg.model.vo.ArticleBaseVO;
import com.jk.agg.model.vo.ArticleBeanVO;
import com.jk.agg.model.vo.ArticleResponseVO;
import com.jk.agg.model.vo.ArticleVO;
import com.jk.agg.model.vo.AssessmentResponseVO;
import com.jk.agg.model.vo.DoctorBaseVO;
import com.jk.agg.model.vo.DoctorResponseVO;
import com.jk.agg.model.vo.DoctorResultVO;
import com.jk.agg.model.vo.GaugeBaseVO;
import com.jk.agg.model.vo.GaugeVO;
import com.jk.agg.model.vo.HospitalBaseVO;
import com.jk.agg.model.vo.HospitalQueryVO;
import com.jk.agg.model.vo.HospitalResponseVO;
import com.jk.agg.model.vo.HospitalResultVO;
import com.jk.agg.model.vo.MaterialResponseVO;
import com.jk.agg.model.vo.MedicalOrgVO;
import com.jk.agg.model.vo.PaperVO;
import com.jk.agg.model.vo.PartnerVO;
import com.jk.agg.model.vo.QueryVO;
import com.jk.agg.model.vo.QuestionResponseVO;
import com.jk.agg.model.vo.QuestionVO;
import com.jk.agg.service.AdAggregationService;
import com.jk.agg.service.soa.AdService;
import com.jk.agg.service.soa.Hospital.HospitalService;
import com.jk.agg.service.soa.answer.AnswerService;
import com.jk.agg.service.soa.article.ArticleService;
import com.jk.agg.service.soa.doctor.DoctorService;
import com.jk.agg.service.soa.gauge.GaugeService;
import com.odianyun.soa.InputDTO;
import com.odianyun.soa.OutputDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 广告聚合服务实现
 */
@Service
public class AdAggregationServiceImpl implements AdAggregationService {

    /**
     * Source of the ad configuration records; getAdDetail reads only the first record it returns.
     */
    @Autowired
    private AdService adService;

    /**
     * This and the four services below each return their results as a JSON string rather than a
     * typed object, which getResponse parses back.
     */
    @Autowired
    private DoctorService doctorService;

    @Autowired
    private HospitalService hospitalService;

    @Autowired
    private GaugeService gaugeService;

    @Autowired
    private ArticleService articleService;

    @Autowired
    private AnswerService answerService;

    /**
     * Returns null when the query has no id or the ad source call fails or finds nothing;
     * otherwise it always returns a response object, which stays empty when no content could be
     * resolved.
     */
    @Override
    public MaterialResponseVO getAdDetail(QueryVO queryVO) {

        // 设置请求参数
        if (queryVO.getId() == null) {
            return null;
        }
        // The source query uses only constants, so every request with an id reads the same ad
        // sources; queryVO contributes nothing beyond the id check.
        InputDTO<AdReadDTO> inputDTO = new InputDTO<>();
        AdReadDTO adReadDTO = new AdReadDTO();
        adReadDTO.setAdCode("neirongwenzhang");
        adReadDTO.setPageCode("HOME");
        adReadDTO.setPlatform(3);
        inputDTO.setData(adReadDTO);
        OutputDTO<List<AdSourceDTO>> sourceDTOList = adService.getAdSourceListByParam(inputDTO);

        // 获取物料信息
        if (!sourceDTOList.getCode().equals("0") || CollectionUtils.isEmpty(sourceDTOList.getData()))
        {
            // A code other than "0" counts as failure, and an empty or null data list is treated
            // the same way, so both give null rather than an empty response.
            return null;
        }
        List<AdSourceDTO> adSourceDTOS = sourceDTOList.getData();
        // Only the first source is used, in whatever order the ad service returned them; any
        // further sources are ignored.
        AdSourceDTO adSourceDTO = adSourceDTOS.get(0);
        // Remains null when the jump way is not 1 or the ref type is outside 91 to 95; getResponse
        // then matches no branch, leaving the response empty.
        String json = null;
        // 按引用类型查询对应物料
        if (adSourceDTO.getSelectionJumpWay() == 1) {
            if (adSourceDTO.getRefType() == 91) {
                // selectionWayItems holds a JSON object; for ref type 91 its id is wrapped in a
                // one-element list, e.g. an id of 42 becomes the partner id list [42].
                PartnerVO partnerVO = JSON.parseObject(adSourceDTO.getSelectionWayItems(), PartnerVO.class);
                List<Long> partnerIds = new ArrayList<>();
                partnerIds.add(partnerVO.getId());
                json = doctorService.queryDoctorsByPartnerIds(partnerIds);
            } else if (adSourceDTO.getRefType() == 92) {
                MedicalOrgVO medicalOrgVO = JSON.parseObject(adSourceDTO.getSelectionWayItems(), MedicalOrgVO.class);
                List<Long> orgIds = new ArrayList<>();
                orgIds.add(medicalOrgVO.getId());
                HospitalQueryVO hospitalQueryVO = new HospitalQueryVO();
                // Both coordinates are fixed at 0.0, as the request supplies no location for the
                // hospital lookup.
                hospitalQueryVO.setLatitude(new Double("0.00"));
                hospitalQueryVO.setLongitude(new Double("0.00"));
                hospitalQueryVO.setOrgIds(orgIds);
                json = hospitalService.queryHospitalByIds(hospitalQueryVO);
            } else if (adSourceDTO.getRefType() == 93) {
                // Ref type 93 identifies the item by its paper number string, not a numeric id, so
                // the lookup list holds strings.
                PaperVO paperVO = JSON.parseObject(adSourceDTO.getSelectionWayItems(), PaperVO.class);
                List<String> codes = new ArrayList<>();
                codes.add(paperVO.getPaperNo());
                json = gaugeService.queryGaugeByCodes(codes);
            } else if (adSourceDTO.getRefType() == 94) {
                // For ref type 94 the key taken is the question id, and the answer service is
                // queried with it.
                QuestionVO questionVO = JSON.parseObject(adSourceDTO.getSelectionWayItems(), QuestionVO.class);
                List<Long> ids = new ArrayList<>();
                ids.add(questionVO.getQuestionId());
                json = answerService.queryAnswerByIds(ids);
            } else if (adSourceDTO.getRefType() == 95) {
                // Ref type 95 wraps the article id in a one-element list, as the other branches
                // do.
                ArticleBeanVO articleBeanVO = JSON.parseObject(adSourceDTO.getSelectionWayItems(), ArticleBeanVO.class);
                List<Long> ids = new ArrayList<>();
                ids.add(articleBeanVO.getId());
                json = articleService.queryArticleByIds(ids);
            }
        }
        // 进行对象转换并封装
        MaterialResponseVO materialResponseVO = new MaterialResponseVO();
        // The same jump way and ref type are passed on so that getResponse picks the parser
        // matching the service that produced json.
        getResponse(materialResponseVO, adSourceDTO.getSelectionJumpWay(), adSourceDTO.getRefType(), json);
        return materialResponseVO;
    }

    /**
     * 根据跳转方式和引用类型转换物料数据
     */
    void getResponse(MaterialResponseVO materialResponseVO
                    , Integer jumpWay
                    , Integer refType
                    , String json) {

        // Mirrors the dispatch in getAdDetail; a jump way other than 1 or an unknown ref type
        // leaves materialResponseVO untouched.
        if (jumpWay == 1) {
            if (refType == 91) {
                // The doctor service's JSON is read as a base VO holding a data list of doctor
                // records; the other branches follow the same shape with their own record types.
                DoctorBaseVO baseVO = JSON.parseObject(json, DoctorBaseVO.class);
                convertDoctor(materialResponseVO, baseVO);
            } else if (refType == 92) {
                HospitalBaseVO baseVO = JSON.parseObject(json, HospitalBaseVO.class);
                convertHospital(materialResponseVO, baseVO);
            } else if (refType == 93) {
                GaugeBaseVO baseVO = JSON.parseObject(json, GaugeBaseVO.class);
                convertGauge(materialResponseVO, baseVO);
            } else if (refType == 94) {
                AnswerBaseVO baseVO = JSON.parseObject(json, AnswerBaseVO.class);
                convertAnswer(materialResponseVO, baseVO);
            } else if (refType == 95) {
                ArticleBaseVO baseVO = JSON.parseObject(json, ArticleBaseVO.class);
                convertArticle(materialResponseVO, baseVO);
            }
        }

    }

    /**
     * Copies the first doctor record into a DoctorResponseVO, renaming some fields on the way:
     * diseases becomes hospitalDiseases and admissionNum becomes serviceNum.
     */
    void convertDoctor(MaterialResponseVO materialResponseVO, DoctorBaseVO baseVO) {
        DoctorResponseVO doctorResponseVO = new DoctorResponseVO();
        // With no records the freshly built VO is discarded, and neither the doctor section nor
        // advertisementType is set.
        if (CollectionUtils.isEmpty(baseVO.getData())) {
            return;
        }
        DoctorResultVO doctorResultVO = baseVO.getData().get(0);
        doctorResponseVO.setDeptName(doctorResultVO.getDeptName());
        doctorResponseVO.setHospitalDiseases(doctorResultVO.getDiseases());
        doctorResponseVO.setHospitalName(doctorResultVO.getHospitalName());
        doctorResponseVO.setOpenServiceInfos(doctorResultVO.getOpenServiceInfos());
        doctorResponseVO.setOpenStatus(doctorResultVO.getOpenStatus());
        doctorResponseVO.setPartnerId(doctorResultVO.getPartnerId());
        doctorResponseVO.setPartnerName(doctorResultVO.getPartnerName());
        doctorResponseVO.setRecommendedStar(doctorResultVO.getRecommendedStar());
        doctorResponseVO.setServiceNum(doctorResultVO.getAdmissionNum());
        doctorResponseVO.setTitleName(doctorResultVO.getTitleName());
        materialResponseVO.setDoctor(doctorResponseVO);
        // advertisementType is set only after a section is filled, so its value names the section
        // that carries data.
        materialResponseVO.setAdvertisementType("doctor");
    }

    /**
     * Copies the first hospital record; id, label, logo, orgName and shortName are renamed to
     * their hospital-prefixed counterparts, while an empty data list leaves the response
     * unchanged.
     */
    void convertHospital(MaterialResponseVO materialResponseVO, HospitalBaseVO baseVO) {
        HospitalResponseVO hospitalResponseVO = new HospitalResponseVO();
        if (CollectionUtils.isEmpty(baseVO.getData())) {
            return;
        }
        HospitalResultVO hospitalResultVO = baseVO.getData().get(0);
        hospitalResponseVO.setBranchId(hospitalResultVO.getBranchId());
        hospitalResponseVO.setDiseases(hospitalResultVO.getDiseases());
        hospitalResponseVO.setDistance(hospitalResultVO.getDistance());
        hospitalResponseVO.setHospitalId(hospitalResultVO.getId());
        hospitalResponseVO.setHospitalLabel(hospitalResultVO.getLabel());
        hospitalResponseVO.setHospitalLevelName(hospitalResultVO.getHospitalLevelName());
        hospitalResponseVO.setHospitalLogo(hospitalResultVO.getLogo());
        hospitalResponseVO.setHospitalName(hospitalResultVO.getOrgName());
        hospitalResponseVO.setHospitalNatureName(hospitalResultVO.getHospitalNatureName());
        hospitalResponseVO.setHospitalShortName(hospitalResultVO.getShortName());
        hospitalResponseVO.setHospitalTypeName(hospitalResultVO.getHospitalTypeName());
        hospitalResponseVO.setOrgRank(hospitalResultVO.getOrgRank());
        hospitalResponseVO.setOrgRankDesc(hospitalResultVO.getOrgRankDesc());
        materialResponseVO.setHospital(hospitalResponseVO);
        materialResponseVO.setAdvertisementType("hospital");
    }

    /**
     * Maps the first gauge record into the assessment section, with questionCount becoming
     * problemCount, useCount becoming replyCount and id becoming paperId; an empty list sets
     * nothing.
     */
    void convertGauge(MaterialResponseVO materialResponseVO, GaugeBaseVO baseVO) {
        AssessmentResponseVO assessmentResponseVO = new AssessmentResponseVO();
        if (CollectionUtils.isEmpty(baseVO.getData())) {
            return;
        }
        GaugeVO gaugeVO = baseVO.getData().get(0);
        assessmentResponseVO.setPaperName(gaugeVO.getPaperName());
        assessmentResponseVO.setProblemCount(gaugeVO.getQuestionCount());
        assessmentResponseVO.setReplyCount(gaugeVO.getUseCount());
        assessmentResponseVO.setPaperId(gaugeVO.getId());
        assessmentResponseVO.setPaperNo(gaugeVO.getPaperNo());
        assessmentResponseVO.setAvatar(gaugeVO.getAvatar());
        materialResponseVO.setAssessment(assessmentResponseVO);
        materialResponseVO.setAdvertisementType("assessment");
    }

    /**
     * Builds the question section from the first record's nested answerInfo and healthInfo
     * objects, both of which must be present; the health account image and title come from avatar
     * and headline.
     */
    void convertAnswer(MaterialResponseVO materialResponseVO, AnswerBaseVO baseVO) {
        QuestionResponseVO questionResponseVO = new QuestionResponseVO();
        if (CollectionUtils.isEmpty(baseVO.getData())) {
            return;
        }
        AnswerVO answerVO = baseVO.getData().get(0);
        questionResponseVO.setQuestionTitle(answerVO.getAnswerInfo().getQuestionTitle());
        questionResponseVO.setHealthAccountId(answerVO.getAnswerInfo().getHealthAccountId());
        questionResponseVO.setHealthAccountImage(answerVO.getHealthInfo().getAvatar());
        questionResponseVO.setHealthAccountTitle(answerVO.getHealthInfo().getHeadline());
        questionResponseVO.setAnswerContent(answerVO.getAnswerInfo().getAnswerAbstract());
        questionResponseVO.setQuestionId(answerVO.getAnswerInfo().getQuestionId());
        questionResponseVO.setAnswerId(answerVO.getAnswerInfo().getAnswerId());
        materialResponseVO.setQuestion(questionResponseVO);
        materialResponseVO.setAdvertisementType("question");
    }

    /**
     * Builds the article section from the first record, reading the title, id and account id from
     * articleInfo and the account avatar and headline from healthInfo.
     */
    void convertArticle(MaterialResponseVO materialResponseVO, ArticleBaseVO baseVO) {
        ArticleResponseVO articleResponseVO = new ArticleResponseVO();
        if (CollectionUtils.isEmpty(baseVO.getData())) {
            return;
        }
        ArticleVO articleVO = baseVO.getData().get(0);
        articleResponseVO.setArticleTitle(articleVO.getArticleInfo().getArticleTitle());
        // An empty or null cover list yields an empty string for the image rather than null;
        // otherwise only the first cover is used, e.g. covers [a, b] give a.
        if (CollectionUtils.isEmpty(articleVO.getArticleInfo().getArticleCover())) {
            articleResponseVO.setArticleImage("");
        } else {
            articleResponseVO.setArticleImage(articleVO.getArticleInfo().getArticleCover().get(0));
        }
        articleResponseVO.setArticleId(articleVO.getArticleInfo().getId());
        articleResponseVO.setHealthAccountId(articleVO.getArticleInfo().getHealthAccountId());
        articleResponseVO.setHealthAccountImage(articleVO.getHealthInfo().getAvatar());
        articleResponseVO.setHealthAccountTitle(articleVO.getHealthInfo().getHeadline());
        materialResponseVO.setArticle(articleResponseVO);
        materialResponseVO.setAdvertisementType("article");
    }

}
