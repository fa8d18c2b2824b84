/*
 * Holds the remote endpoint names the app refers to, as public static final String constants with
 * no methods or state. Top-level constants are controller paths, mostly in "Name/main" form, and
 * one absolute upload URL; nested static classes group shorter action names by feature area. Each
 * value is a compile-time constant, so Java inlines it into every class that reads it, and a
 * changed value takes effect only in classes recompiled against it.
 */
package app.data.model;

/**
 * Centralized API endpoint constants.
 */
public class ApiEndpoints {

    // ========== Top-level Api Controllers ==========
    public static final String CONFIGURATION_CONTROLLER_MAIN = "ConfigurationController/main";
    /**
     * Each controller constant is a relative path with no leading slash and no host; only
     * FEEDBACK_IMAGE_UPLOAD_URL below carries its own scheme, host and port.
     */
    public static final String ADVERTISE_CONTROLLER_MAIN = "AdvertiseController/main";
    public static final String FUNCTION_CONTROLLER_MAIN = "FunctionController/main";
    public static final String SIGNIN_CONTROLLER_MAIN = "SigninController/main";
    public static final String EDUCATIONAL_CONTROLLER_MAIN = "EducationalController/main";
    public static final String PERSONAL_CONTROLLER_MAIN = "PersonalController/main";
    public static final String JOB_CONTROLLER_MAIN = "JobController/main";
    public static final String RESUME_CONTROLLER_MAIN = "ResumeController/main";
    public static final String NEWS_CONTROLLER_MAIN = "NewsController/main";
    public static final String FEEDBACK_CONTROLLER_MAIN = "FeedBackController/main";
    /**
     * Differs from FEEDBACK_CONTROLLER_MAIN only by the "_v2" suffix, so the two are separate
     * paths; nothing here maps one to the other, and callers pick one by constant.
     */
    public static final String FEEDBACK_CONTROLLER_MAIN_V2 = "FeedBackController/main_v2";
    /**
     * Unlike its neighbours this path does not end in "/main"; it names an action directly under
     * FeedBackController.
     */
    public static final String FEEDBACK_QUERY_RECORDS = "FeedBackController/doQueryFeedBackRecords";
    /**
     * Already a complete URL with scheme, host and port, so it must be used as is; prefixing any
     * base address to it would produce a malformed URL.
     */
    public static final String FEEDBACK_IMAGE_UPLOAD_URL = "http://www.service.example:8009/WebService/ImageUploadController/uploadFeedBackImage";
    public static final String PRODUCTS_CONTROLLER_MAIN = "ProductsController/main";

    // ========== VIP Endpoints ==========
    public static class VipEndpoints {
        /**
         * Values in the nested classes are bare names with no slash or controller prefix, unlike
         * the top-level paths.
         */
        public static final String VIP_PRODUCTS_LIST = "doGetVipProductsList";
    }

    // ========== Collection State ==========
    public static class CollectionStateEndpoints {
        /**
         * The four values share the "doGetCollectionState_" prefix and differ only after the
         * underscore, e.g. "_Resume" for COLLECTION_STATE_RESUME.
         */
        public static final String COLLECTION_STATE_MECHANISM = "doGetCollectionState_Mechanism";
        public static final String COLLECTION_STATE_POSITION = "doGetCollectionState_Position";
        public static final String COLLECTION_STATE_INFOS = "doGetCollectionState_Infos";
        public static final String COLLECTION_STATE_RESUME = "doGetCollectionState_Resume";
    }

    // ========== News ==========
    public static class NewsEndpoints {
        public static final String NEWS_LIST = "GetNewsList";
        /**
         * Each _ES constant differs from its plain twin only by the trailing "_ES", so NEWS_LIST
         * and NEWS_LIST_ES are distinct names and must be chosen deliberately.
         */
        public static final String NEWS_LIST_ES = "GetNewsList_ES";
        public static final String NEWS_CONTENT = "GetNewsContent";
        public static final String NEWS_CONTENT_ES = "GetNewsContent_ES";
        public static final String NEWS_BEFORE_AND_AFTER = "GetNewsBeforeAndAfter";
        /**
         * Holds "CollectionNews", whereas PersonalEndpoints.COLLECTION_NEWS holds
         * "GetCollectionNews"; the same simple name means a different value depending on the
         * enclosing class, so qualify it with the nested class name.
         */
        public static final String COLLECTION_NEWS = "CollectionNews";
    }

    // ========== Job ==========
    public static class JobEndpoints {
        public static final String JOB_LIST_INF = "GetJobListInf";
        public static final String POSITION_LIST_INF = "GetPositionListInf";
        /**
         * Same "_ES" suffix pairing as the news list constants.
         */
        public static final String POSITION_LIST_INF_ES = "GetPositionListInf_ES";
        public static final String LATEST_POSITION_DISCOVER = "GetLatestPosition_discover";
        public static final String JOB_INF_BY_ID = "GetJobInfByJobid";
        public static final String JOB_RELEVANT_LIST_INF = "GetJobRelevantlistInf";
        public static final String JOB_DESCRIPTION_INF = "GetJobDescriptionInf";
        public static final String JOB_WELFARE_INF = "GetJobWelfareInf";
        public static final String OBTAIN_POSITION_IN_RECRUITMENT = "ObtainThePositionInRecruitment";
        public static final String JOB_NAME_LIST = "GetJobnameList";
    }

    // ========== Resume Editor ==========
    public static class ResumeEditorEndpoints {
        /**
         * Only the basic and description sections have a commit without a matching delete; every
         * other section in this class comes as a COMMIT and DELETE pair.
         */
        public static final String RESUME_EDITOR_BASIC_COMMIT = "resumeEditorBasicCommit";
        public static final String EXPECT_EDITOR_COMMIT = "expectEditorCommit";
        public static final String EXPECT_EDITOR_DELETE = "expectEditorDelete";
        /**
         * The value runs "Experience" and "editor" together as "Experienceditor", unlike the
         * constant name; the string is used exactly as written, so search by this spelling when
         * tracing it.
         */
        public static final String WORK_EXPERIENCE_EDITOR_COMMIT = "workExperienceditorCommit";
        public static final String WORK_EXPERIENCE_EDITOR_DELETE = "workExperienceditorDelete";
        public static final String EDU_EXPERIENCE_EDITOR_COMMIT = "eduExperienceditorCommit";
        public static final String EDU_EXPERIENCE_EDITOR_DELETE = "eduExperienceditorDelete";
        public static final String TRAINING_EXPERIENCE_EDITOR_COMMIT = "trainingExperienceditorCommit";
        public static final String TRAINING_EXPERIENCE_EDITOR_DELETE = "trainingExperienceditorDelete";
        public static final String PROJECT_EXPERIENCE_EDITOR_COMMIT = "projectExperienceditorCommit";
        public static final String PROJECT_EXPERIENCE_EDITOR_DELETE = "projectExperienceditorDelete";
        public static final String SKILL_EXPERIENCE_EDITOR_COMMIT = "skillExperienceditorCommit";
        public static final String SKILL_EXPERIENCE_EDITOR_DELETE = "skillExperienceditorDelete";
        public static final String CERTIFICATE_EXPERIENCE_EDITOR_COMMIT = "certificateExperienceditorCommit";
        public static final String CERTIFICATE_EXPERIENCE_EDITOR_DELETE = "certificateExperienceditorDelete";
        public static final String RESUME_EDITOR_DESCRIPTION_COMMIT = "resumeEditorDescriptionCommit";
    }

    // ========== Personal ==========
    public static class PersonalEndpoints {
        /**
         * SEND_CODE, CHANGE_PHONE, SET_PASSWORD, QUERY_PASSWORD and INSERT_MY_BROWSING_RECORDS
         * hold the same strings as the like-named InstitutionEndpoints constants, yet they are
         * independent fields, so editing one set leaves the other unchanged.
         */
        public static final String SEND_CODE = "doSendCode";
        public static final String RESUME_DETAILED_INFO = "GetResumeDetailedInformation";
        public static final String CHANGE_PHONE = "doChangePhone";
        public static final String COLLECTION_JOB_LIST = "GetCollectionJobListInf";
        public static final String SET_PASSWORD = "doSetPassword";
        public static final String COLLECT_JOB = "DoCollectionJob";
        public static final String QUERY_PASSWORD = "doQueryPassword";
        public static final String COMMIT_RESUME_HIDE_STATE = "CommitPersonalResumeHideState";
        public static final String COMMIT_JOB_STATE = "CommitPersonalJobState";
        public static final String JOBS_VIEWED_BY_ME = "GetJobsListBeViewedByMe";
        /**
         * The same "CommitToModifyTelphone" string is declared again in InstitutionEndpoints and
         * AccountEndpoints; all three must be changed together to stay equal.
         */
        public static final String COMMIT_MODIFY_TELEPHONE = "CommitToModifyTelphone";
        public static final String EDUCATIONAL_LIST_BROWSE_ME = "GetEducationalListBrowseMe";
        public static final String DEL_EDUCATION_BROWSE_ME = "doDelEducationBrowseMe";
        public static final String COMMIT_JOB_APPLICATION = "doCommitJobApplication";
        public static final String MY_JOB_APPLICATION_RECORDS = "doGetMyJobAPplicationRecords";
        /**
         * The value's spelling differs from the constant name ("doDelMyJobPolicationrecord"); go
         * by the string, not the name, when matching it.
         */
        public static final String DEL_MY_JOB_APPLICATION_RECORD = "doDelMyJobPolicationrecord";
        public static final String MY_INTERVIEW_INVITATION_RECORD = "doGetMyInterviewInvitationRecord";
        public static final String DEL_MY_INTERVIEW_INVITATION_RECORD = "doDelMyInterviewInvitationRecord";
        public static final String COMMIT_INTERVIEW_INVITATION_VIEW_STATE = "doCommitMyInterviewInvitationViewState";
        public static final String MODIFY_INTERVIEW_INVITATION_VIEW_STATE = "doModifyInterviewInvitationViewState";
        public static final String APPLICATION_INVITATION_VIEW_STATE = "doSetApplicationInvitationUserViewState";
        public static final String MODIFY_PERSONAL_EMAIL = "doModifyPersonalEmailCommit";
        /**
         * COLLECTION_MECHANISM ("CollectionMechanism") and GET_COLLECTION_MECHANISM
         * ("GetCollectionMechanism") are two different names, not aliases.
         */
        public static final String COLLECTION_MECHANISM = "CollectionMechanism";
        public static final String COLLECTION_NEWS = "GetCollectionNews";
        public static final String DEL_COLLECTION_NEWS_SINGLE = "doDelCollectionNewSingle";
        public static final String GET_COLLECTION_MECHANISM = "GetCollectionMechanism";
        public static final String CALCULATE_RESUME_COMPLETENESS = "getCalculateResumeCompleteness";
        public static final String INSERT_MY_BROWSING_RECORDS = "InsertMyBrowsingRecords";
        public static final String JOB_INTENTION_LIST = "GetJobIntentionListInff";
        public static final String JOB_INTENTION_INFOS = "GetJobIntentionInfos";
        public static final String PERSONAL_USER_INFO = "GetPersonalUserInfomation";
        /**
         * RESUME_BRIEF_INFO is the unsuffixed name; the six constants after it append an
         * underscore and a section name, such as "_Edus" or "_Certificates".
         */
        public static final String RESUME_BRIEF_INFO = "GetResumeBriefInformation";
        public static final String RESUME_BRIEF_BASE_INFO = "GetResumeBriefInformation_BaseInfo";
        public static final String RESUME_BRIEF_INTENTION = "GetResumeBriefInformation_Intention";
        public static final String RESUME_BRIEF_EDUS = "GetResumeBriefInformation_Edus";
        public static final String RESUME_BRIEF_TRAINING = "GetResumeBriefInformation_TrainingExperience";
        public static final String RESUME_BRIEF_WORK = "GetResumeBriefInformation_WorkExperience";
        public static final String RESUME_BRIEF_CERTIFICATES = "GetResumeBriefInformation_Certificates";
    }

    // ========== Institution ==========
    public static class InstitutionEndpoints {
        public static final String SEND_CODE = "doSendCode";
        public static final String CHANGE_PHONE = "doChangePhone";
        public static final String SET_PASSWORD = "doSetPassword";
        public static final String QUERY_PASSWORD = "doQueryPassword";
        public static final String MODIFY_LINK_EMAIL = "doModifyLinkEmailCommit";
        public static final String CANCEL_INVITED = "doCancleInvited";
        public static final String COMMIT_MODIFY_TELEPHONE = "CommitToModifyTelphone";
        public static final String COMMIT_MODIFY_LINK_MAN_POST = "CommitToModifyLinkManPost";
        public static final String QUERY_EDUCATIONAL_VIP_STATUS = "doQueryEducationalVipStatus";
        public static final String EDUCATION_SCAN_LINK_WAY = "GetEducationScanUserLinkWay";
        /**
         * EDUCATION_SCAN_LINK_WAY, EDUCATION_SCAN_LINK_WAYS and EDUCATION_SCAN_LINK_WAYS_TOTAL
         * differ only in their endings ("Way", "Ways", "WaysTotal"), so picking the wrong one
         * still compiles and silently sends another name.
         */
        public static final String EDUCATION_SCAN_LINK_WAYS = "GetEducationScanUserLinkWays";
        public static final String EDUCATION_SCAN_LINK_WAYS_TOTAL = "GetEducationScanUserLinkWaysTotal";
        public static final String UPDATE_EDUCATION_SCAN_DEL_STATE = "doUpdateEducationScanUserLinkWayDelState";
        public static final String ADD_EDUCATION_SCAN_LINK_WAY = "AddEducationScanUserLinkWay";
        public static final String RECOMMENDED_SCHOOLS = "GetRecommendedSchools";
        public static final String INSTITUTIONAL_RECRUITMENT = "InstitutionalRecruitment";
        public static final String INSTITUTIONAL_INTRODUCE = "GetTitutionalIntroduce";
        public static final String SYS_RECOMMENDED_RESUMES = "GetSysRecommendedResumes";
        public static final String RECOMMENDED_RESUMES = "GetRecommendedResumes";
        public static final String RESUMES_LIST = "GetResumesList";
        public static final String INSTITUTIONAL_BASIC_INFO = "GetTitutionalBasicInf";
        public static final String COLLECT_RESUME = "DoCollectionResume";
        public static final String COLLECTION_RESUMES = "GetCollectionResumes";
        /**
         * POST_OR_EDIT_JOB ("PostOrEditorJob") and EDIT_JOB ("doEditorJob") are separate names;
         * the constants alone do not show which call uses which.
         */
        public static final String POST_OR_EDIT_JOB = "PostOrEditorJob";
        public static final String REFRESH_JOB = "doRefreshJob";
        public static final String EDIT_JOB = "doEditorJob";
        public static final String INSERT_MY_BROWSING_RECORDS = "InsertMyBrowsingRecords";
        public static final String RESUMES_VIEWED_BY_ME = "GetResumeListBeViewedByMe";
        public static final String RESUMES_BROWSE_ME = "GetResumeListBrowseMe";
        public static final String JOBS_MANAGER = "GetJobsManager";
        public static final String COMMIT_MY_INVITE_INTERVIEW = "doCommitMyInviteInterview";
        public static final String MY_INVITE_INTERVIEW_RECORDS = "doGetMyInviteInterviewRecords";
        public static final String DEL_MY_INVITE_INTERVIEW_RECORDS = "doDelMyInviteInterviewRecords";
        /**
         * Both this value and MY_RESUME_RECEIVED_COUNTS contain "Redord" as written; the counts
         * value is this string with "Counts" appended.
         */
        public static final String MY_RESUME_RECEIVED_RECORD = "doGetMyResumeReceivedRedord";
        public static final String MY_RESUME_RECEIVED_COUNTS = "doGetMyResumeReceivedRedordCounts";
        public static final String UPDATE_RESUME_RECEIVER_STATE = "doUpdateResumeReceiverState";
        public static final String UPDATE_EDUCATION_INFO = "doUpdateEducationInfo";
        public static final String WHO_SEEN_ME_COUNTS = "doGetWhoHasSeenMeCounts";
        public static final String WHO_SEEN_ME_LIST = "doGetWhoHasSeenMeList";
        public static final String UPDATE_WHO_SEEN_ME_STATE = "doUpdateWhoHasSeenMeState";
        public static final String SEARCH_RESUME_LIST = "doSearchResumeList";
    }

    // ========== Account ==========
    public static class AccountEndpoints {
        public static final String COMMIT_MODIFY_TELEPHONE = "CommitToModifyTelphone";
        public static final String TELEPHONE_SIGN_IN = "telephoneSignIn";
        public static final String CHECK_VERIFICATION_CODE = "checkVerificationCode";
        public static final String ACCOUNT_INFO = "getAccountInfmation";
        public static final String ACCOUNT_PWD_SIGN_IN = "accountPwdSignIn";
        public static final String REGIST_PERSONAL_INFO = "registPersonalInf";
        public static final String REGIST_PERSONAL_PHOTO = "RegistPersonalInf_photo";
        /**
         * REGIST_MECHANISM_INFO ("registMechainsmInf") and REGIST_MECHANISM_INFO_2
         * ("RegistMechainsmInfo") differ in first-letter case and ending; Java string equality is
         * case-sensitive, so they never compare equal.
         */
        public static final String REGIST_MECHANISM_INFO = "registMechainsmInf";
        public static final String REGIST_MECHANISM_INFO_2 = "RegistMechainsmInfo";
        public static final String VERIFICATION_CODE_MODIFY_TELEPHONE = "GetVerificationCodeToModifyTelphone";
        public static final String MODIFY_LINK_MAIL_CODE = "doGetModifyLinkMailAccountCode";
        public static final String LICENSE_ACCOUNT_BINDING = "GetLicenseToObtainAccountInformationBinding";
    }

    // ========== Home ==========
    public static class HomeEndpoints {
        public static final String HOME_ADVERTISE_LIST = "getHomeAdvertiseListInfo";
        public static final String HOME_FUNCTION_LIST = "getHomeFunctionListInfo";
    }

    // ========== Config ==========
    public static class ConfigEndpoints {
        /**
         * The first letter's case varies across this class ("synchronize..." here,
         * "Synchronize..." next), so copy values exactly rather than retyping them.
         */
        public static final String SYNC_CONFIG_REG_COMPLETED = "synchronizeConfigurationInfRegcompleted";
        public static final String SYNC_CONFIGURATION_INFO = "SynchronizeConfigurationInformation";
        public static final String EQUIPMENT_LOCKING_SEALING = "EquipmentLockingSealing";
        public static final String QUERY_LOCKING_STATE = "QueryLockingState";
        public static final String SYNC_CONFIG_BY_DEVICE_AND_TEL = "synchronizeConfigurationByDeviceIdAndTel";
        /**
         * QUERY_LATEST_APP_VERSION and QUERY_SPECIFIED_APP_VERSION share the
         * "query...AppVersionInformation" form and differ only in "Latest" versus "Specified".
         */
        public static final String QUERY_LATEST_APP_VERSION = "queryLatestAppVersionInformation";
        public static final String QUERY_SPECIFIED_APP_VERSION = "querySpecifiedAppVersionInformation";
    }
}
