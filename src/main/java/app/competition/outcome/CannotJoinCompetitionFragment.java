/*
 * Inflates a fixed layout through its generated view binding and keeps that binding only while the
 * view exists; onDestroyView drops it and empties the view cache.
 */
package app.competition.outcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.FragmentCannotJoinCompetitionBinding;

import java.util.HashMap;

public final class CannotJoinCompetitionFragment extends Fragment {
   private FragmentCannotJoinCompetitionBinding binding;
   private HashMap _$_findViewCache;

   public void clearViewCache() {
      if ( this._$_findViewCache != null ) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
      FragmentCannotJoinCompetitionBinding binding = FragmentCannotJoinCompetitionBinding.inflate( inflater,
                                                                                                   container,
                                                                                                   false );
      this.binding = binding;

      View root = binding.getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the reference after super lets the inflated views be garbage-collected while the
      // fragment instance lives on without a view.
      this.binding = null;
      this.clearViewCache();
   }
}
