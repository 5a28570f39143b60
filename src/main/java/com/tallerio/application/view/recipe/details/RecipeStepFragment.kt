/*
 * Shows one recipe step as a pager page. The step is passed in as a Parcelable argument, read back
 * in onCreate, and given to a one-item RecyclerView adapter once the view exists. The view binding
 * exists only between onCreateView and onDestroyView. The nested view holder fills in the step's
 * image, name, description and optional extra text.
 */
package com.tallerio.application.view.recipe.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.tallerio.application.data.model.RecipeStep
import com.cyvodex.ad.FragmentRecipeStepBinding
import com.cyvodex.ad.ImageSizes
import com.cyvodex.ad.ItemRecipeStepBinding
import androidx.core.view.ViewCompat
import android.annotation.SuppressLint
import com.bumptech.glide.request.RequestOptions
import androidx.core.view.WindowInsetsCompat

class RecipeStepFragment : Fragment() {

    companion object {
        /**
         * newInstance stores the step under this key, and onCreate reads it back with the same
         * key.
         */
        private const val ARG_RECIPE_STEP = "KEY_RECIPE_STEP"

        /**
         * The step travels in arguments rather than through a constructor, so a fragment that the
         * system re-creates still gets the same step.
         */
        fun newInstance(recipeStep: RecipeStep): RecipeStepFragment {
            return RecipeStepFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_RECIPE_STEP, recipeStep)
                }
            }

        }
    }

    private var _binding: FragmentRecipeStepBinding? = null
    /**
     * This getter throws if it is read outside the view's lifetime, for example after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var recipeStep: RecipeStep

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was not built through newInstance, this throws: requireArguments fails
        // when there are no arguments, and requireNotNull fails when the step is missing.
        recipeStep = requireNotNull(requireArguments().getParcelable(ARG_RECIPE_STEP))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecipeStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references, because the fragment can outlive its
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pad the bottom by the window inset so the content stays clear of the bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { v, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom padding changes; left, top and right keep their values. The insets
            // are returned unconsumed, so other views still receive them.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, barInsets.bottom)
            insets
        }

        val stepAdapter = StepAdapter()
        binding.stepRecyclerView.adapter = stepAdapter
        // This runs after the adapter is attached, so the item count goes from 0 to 1 and the
        // single row is bound.
        stepAdapter.setRecipeStep(recipeStep)
    }

    class StepAdapter : RecyclerView.Adapter<StepAdapter.StepViewHolder>() {

        /**
         * The field stays null until setRecipeStep runs. While it is null the item count is 0, so
         * onBindViewHolder never sees null.
         */
        private var recipeStep: RecipeStep? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            return StepViewHolder.create(parent)
        }

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            // There is only ever position 0, so the position argument is ignored.
            holder.bind(recipeStep!!)
        }

        override fun getItemCount(): Int {
            return if (recipeStep == null) {
                0
            } else 1
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setRecipeStep(recipeStep: RecipeStep) {
            this.recipeStep = recipeStep
            notifyDataSetChanged()
        }

        class StepViewHolder(private val binding: ItemRecipeStepBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(recipeStep: RecipeStep) {

                // An empty URL hides the image view. GONE also removes the space the image would
                // take.
                if (recipeStep.getStepImageUrl().isNotEmpty()) {
                    binding.stepImage.visibility = View.VISIBLE
                    Glide.with(itemView.context).load(recipeStep.getStepImageUrl())
                        .centerCrop()
                        .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                        .placeholder(R.drawable.f2)
                        .into(binding.stepImage)
                } else {
                    binding.stepImage.visibility = View.GONE
                }
                binding.stepName.text = recipeStep.getStepName()

                binding.stepDescription.text = recipeStep.getStepDescription()

                // The extra text view is hidden when the extra description is empty, but its text
                // is still set in both cases.
                binding.additionalInfoTextView.visibility =
                    if (recipeStep.getStepExtraDescription().isNotEmpty())
                        View.VISIBLE
                    else
                        View.GONE
                binding.additionalInfoTextView.text = recipeStep.getStepExtraDescription()
            }


            companion object {
                fun create(parent: ViewGroup): StepViewHolder {
                    // The parent supplies the layout params while attachToRoot stays false,
                    // because the RecyclerView adds the row itself.
                    val layoutInflater = LayoutInflater.from(parent.context)
                    return StepViewHolder(
                        ItemRecipeStepBinding.inflate(layoutInflater, parent, false)
                    )

                }
            }
        }

    }
}
