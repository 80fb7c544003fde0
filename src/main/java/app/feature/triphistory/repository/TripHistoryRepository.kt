package app.feature.triphistory.repository

/**
 * The key ServicesModule registers TripHistoryFactory's single under.
 */
interface TripHistoryRepository
