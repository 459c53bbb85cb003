<!DOCTYPE html>
<html>
<head>
    <title><g:layoutTitle/></title>
    <g:layoutHead/>
</head>
<body class="${pageProperty(name: 'body.class')}">
    <g:layoutBody/>
</body>
</html>
