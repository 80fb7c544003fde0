/*
 * A ViewModel that holds a ScorecardRepository and declares no members of its own.
 */
package app.scorecard.viewmodel

import androidx.lifecycle.ViewModel
import app.scorecard.repository.ScorecardRepository

class ScorecardViewModel(private val scorecardRepository: ScorecardRepository) : ViewModel()
