/*
 * Renders a multiple-choice survey question as a header, one toggleable pill per option, an
 * optional "other" pill with free text, and a hint when more than one selection is required.
 * Selection state is not held here. Each click builds a new Answer from the current one and passes
 * it to onAnswer, so the caller must pass that answer back in before any pill changes.
 * switchOtherAnswer handles the "other" state for both clicks and typing. The preview functions
 * render the question with fixed sample data inside the survey theme.
 */
package io.intercom.android.sdk.survey.ui.questiontype.choice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.intercom.android.sdk.R
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.toSurveyUiColors
import io.intercom.android.sdk.survey.ValidationError
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.intercom.android.sdk.survey.model.SurveyData.Step.Question.MultipleChoiceQuestionModel
import io.intercom.android.sdk.survey.ui.IntercomSurveyTheme
import io.intercom.android.sdk.survey.ui.components.QuestionHeader
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.models.Answer.MultipleAnswer
import io.intercom.android.sdk.survey.ui.models.Answer.NoAnswer
import io.intercom.android.sdk.utilities.Phrase
import io.intercom.android.sdk.utilities.getAccessibleBorderColor
import io.intercom.android.sdk.utilities.getAccessibleColorOnWhiteBackground
import java.util.UUID
import kotlin.collections.emptySet
import kotlin.collections.listOf
import kotlin.collections.setOf

/**
 * Any answer that is not a MultipleAnswer, including null and the default InitialNoAnswer, renders
 * every pill unselected and the "other" text empty.
 */
@Composable
internal fun MultipleChoiceQuestion(
    modifier: Modifier = Modifier,
    multipleChoiceQuestionModel: MultipleChoiceQuestionModel,
    answer: Answer? = NoAnswer.InitialNoAnswer,
    onAnswer: (Answer) -> Unit,
    validationError: ValidationError,
    colors: SurveyUiColors
) {
    // The padding is added after the caller's modifier chain, so the caller's modifiers apply
    // outside the 16dp inset.
    val modifierWithPadding = modifier.padding(16.dp)

    Box(
        modifier = modifierWithPadding,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            QuestionHeader(multipleChoiceQuestionModel.title, multipleChoiceQuestionModel.isRequired, validationError)
            multipleChoiceQuestionModel.options.forEach { option ->
                val selected = answer is MultipleAnswer && answer.answers.contains(option)
                Spacer(Modifier.height(8.dp))

                // A selected pill uses the button colour adjusted for contrast on white, and the
                // border colour is derived from whichever background was chosen.
                val backgroundColor = if (selected) getAccessibleColorOnWhiteBackground(colors.button) else MaterialTheme.colors.surface
                val pillsBorderColor = getAccessibleBorderColor(backgroundColor)
                val pillsTextStyle = if (selected) FontWeight.Bold else FontWeight.Normal
                // A thicker border and bold text mark the selection in addition to colour.
                val borderWidth = if (selected) 2.dp else 1.dp
                ChoicePill(
                    isSelected = selected, onClick = {
                        if (answer is MultipleAnswer) {
                            // The first click with no MultipleAnswer yet starts a new set holding
                            // only this option; for example, clicking "Option A" after NoAnswer
                            // sends MultipleAnswer(setOf("Option A")).
                            onAnswer(answer.copyWithAnswerToggled(option))
                        } else {
                            onAnswer(MultipleAnswer(setOf(option)))
                        }
                    }, text = option,
                    borderColor = pillsBorderColor,
                    borderWidth = borderWidth,
                    backgroundColor = backgroundColor,
                    fontWeight = pillsTextStyle
                )
            }
            if (multipleChoiceQuestionModel.includeOther) {
                // Both SelectedNoText and SelectedWithText count as selected, so the pill
                // highlights even before anything is typed.
                val otherSelected = answer is MultipleAnswer && answer.otherAnswer != MultipleAnswer.OtherAnswer.NotSelected
                Spacer(Modifier.height(8.dp))
                val backgroundColor = if (otherSelected) getAccessibleColorOnWhiteBackground(colors.button) else MaterialTheme.colors.surface
                val pillsBorderColor = getAccessibleBorderColor(backgroundColor)
                val pillsTextStyle = if (otherSelected) FontWeight.Bold else FontWeight.Normal
                val borderWidth = if (otherSelected) 2.dp else 1.dp
                // The other answer's string form is passed as the field text, and it is empty when
                // no MultipleAnswer exists.
                val text = if (answer is MultipleAnswer) answer.otherAnswer.toString() else ""
                OtherOption(otherSelected, colors, text,
                    onClick = {
                        if (!otherSelected) {
                            switchOtherAnswer(answer, onAnswer, MultipleAnswer.OtherAnswer.SelectedNoText)
                        } else {
                            switchOtherAnswer(answer, onAnswer, MultipleAnswer.OtherAnswer.NotSelected)
                        }
                    },
                    onTextChange = {
                        switchOtherAnswer(answer, onAnswer, MultipleAnswer.OtherAnswer.SelectedWithText(it))
                    },
                    borderColor = pillsBorderColor,
                    borderWidth = borderWidth,
                    backgroundColor = backgroundColor,
                    fontWeight = pillsTextStyle,
                )
            }
            // No hint is shown for a minimum of 0 or 1; with minSelection 2, the placeholder
            // response_count is filled with 2.
            if (multipleChoiceQuestionModel.minSelection > 1) {
                val phrase = Phrase.from(LocalContext.current, R.string.intercom_surveys_multi_select_too_few_responses)
                phrase.put("response_count", multipleChoiceQuestionModel.minSelection)
                Text(
                    phrase.format().toString(),
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color.Gray,
                    style = MaterialTheme.typography.caption,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            // This trailing spacer keeps 8dp below whichever element came last: the options,
            // "other" or the hint.
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Keeps the chosen options when an answer already exists and replaces only its other part;
 * otherwise it starts an answer with no options, so picking "other" first gives
 * MultipleAnswer(emptySet(), SelectedNoText).
 */
private fun switchOtherAnswer(use: Answer?, onAnswer: (Answer) -> Unit, otherAnswer: MultipleAnswer.OtherAnswer) {
    if (use is MultipleAnswer) {
        onAnswer(use.copyWithOther(otherAnswer))
    } else {
        onAnswer(MultipleAnswer(emptySet(), otherAnswer))
    }
}

/**
 * This preview uses the default customisation colours.
 */
@Composable
fun MultipleChoiceQuestionPreview() {
    PreviewQuestion(SurveyCustomization().toSurveyUiColors())
}

/**
 * This differs from the default preview only in setting the button colour to blue, which changes
 * the selected pill backgrounds.
 */
@Composable
fun MultipleChoiceQuestionPreviewDark() {
    PreviewQuestion(SurveyCustomization().toSurveyUiColors().copy(button = Color.Blue))
}

@Composable
fun PreviewQuestion(surveyUiColors: SurveyUiColors) {
    // The sample answer selects B and D and marks "other" as selected with no text. It also passes
    // a validation error, so the selected styling, the "other" field, the two-response hint and
    // the error state all render together.
    IntercomSurveyTheme {
        MultipleChoiceQuestion(
            multipleChoiceQuestionModel =
            MultipleChoiceQuestionModel(
                id = UUID.randomUUID().toString(),
                title = listOf(Block.Builder().withText("Question Title")),
                isRequired = true,
                options = listOf("Option A", "Option B", "Option C", "Option D", "Option E"),
                includeOther = true,
                minSelection = 2,
                maxSelection = 3
            ),
            answer = MultipleAnswer(
                answers = setOf("Option B", "Option D"),
                otherAnswer = MultipleAnswer.OtherAnswer.SelectedNoText
            ),
            onAnswer = {},
            validationError = ValidationError.ValidationStringError(R.string.intercom_inbox_error_state_title),
            colors = surveyUiColors
        )
    }
}
