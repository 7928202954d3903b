// Stand-in for Create's CreateLang (outside mod): only what this project calls.
package com.simibubi.create.foundation.utility;

public class CreateLang {
}
