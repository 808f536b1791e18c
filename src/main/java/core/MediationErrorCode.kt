/*
 * Lists mediation failure reasons; reordering the constants changes the reported codes.
 */
package core

/**
 * Why a mediated ad failed. The ordinal is the error code reported to the ads SDK.
 */
enum class MediationErrorCode {
    UNKNOWN,
    INVALID_PLACEMENT,
    NO_INVENTORY
}
